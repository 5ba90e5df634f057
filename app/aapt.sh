#!/usr/bin/env bash
# Packs the app's res (src/main/res, first so that it wins) with every AAR's res into one resource
# APK with Debian's aapt, writes R for each library package with the same ids, and the
# class-path file through which Robolectric finds the manifest and that APK.
# Usage: aapt.sh <src/main> <target> <unpacked AARs dir>...
set -euo pipefail
main=$1; target=$2; shift 2
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/classes/com/android/tools"
args=(-S "$main/res"); pkgs=()
for dir in "$@"; do
  for d in "$dir"/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" -J "$gen" \
  --extra-packages "$extra"
# the app's own R is the one in src/main/java; its ids are pinned by res/values/public.xml
rm -f "$gen/com/prinovia/app/R.java"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.prinovia.app
PROPS
