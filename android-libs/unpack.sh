#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1: their classes (classes.jar and
# libs/*.jar) into $2, which becomes this module's jar, and each AAR whole under $3/<name>/ so that
# the app's aapt step finds its res/, AndroidManifest.xml and R.txt.
set -euo pipefail
aars=$1; classes=$2; out=$3
mkdir -p "$classes" "$out"
for aar in "$aars"/*.aar; do
  d="$out/$(basename "$aar" .aar)"
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/services/*' || [ $? -eq 11 ]
    # service files of several libraries share names: append instead of overwriting
    for s in $(unzip -Z1 "$j" 'META-INF/services/*' 2>/dev/null | grep -v '/$' || true); do
      mkdir -p "$classes/$(dirname "$s")"
      unzip -p "$j" "$s" >> "$classes/$s"; echo >> "$classes/$s"
    done
  done
  # aapt (API 29) does not know the <id name="x"/> shorthand nor android:lStar (API 31)
  if [ -d "$d/res" ]; then
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
    { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i -E '/<attr name="android:lStar"\s*\/>/d; /android:lStar=/d; /<item name="android:lStar">/d'
  fi
done
