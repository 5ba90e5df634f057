/*
 * tratar builds a route key by replacing each all-digit path segment with "#", so "boloes/7/chat"
 * matches "boloes/#/chat". Login, register, the version, the APK and the Pix QR are answered
 * before the bearer token is resolved to a user. Every other route needs a known token, and paths
 * under admin also need an admin account. Points, rankings and standings are not stored: they are
 * recomputed on each read from the saved predictions and each event's recorded score. One counter,
 * seq, gives the ids of users, bolões, matches, goals, notifications, feed items and chat
 * messages.
 */
package com.prinovia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * STAND-IN backend state: users, championships and their matches (from dados.json), bolões,
 * predictions, rankings, chat, wallet, shop and admin settings, all in memory.
 * Points, rankings, statements, standings and the home summary are computed from that state.
 * What a real backend would get from an AI or a narrator (ia/sugestao, ia/perfil, the admin's
 * ia-sugestao, narration texts) is answered in the plainest way from the same state: odds from the
 * standings, a profile from the user's own hit rate, the goals already recorded, one line per event.
 */
public final class Estado {
    public record Resposta(int status, Object corpo) {}

    static final int CUSTO_REABRIR = 10, PIKIS_DIA = 30;
    private static final ZoneId ZONA = ZoneId.of("America/Sao_Paulo");
    private static final DateTimeFormatter BR = DateTimeFormatter.ofPattern("dd/MM HH:mm").withZone(ZONA);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm").withZone(ZONA);

    static final class Usuario {
        int id, saldo, ganho, gasto, streak = 1, xp;
        String nome, email, senha, tipo, foto = "", username;
        final List<Map<String, Object>> extrato = new ArrayList<>(), xpHist = new ArrayList<>(), notifs = new ArrayList<>();
        final Set<String> itens = new HashSet<>(), push = new HashSet<>(), conquistas = new HashSet<>();
        final Map<String, String> equip = new HashMap<>();
        final Map<String, Integer> pikisDia = new HashMap<>();
    }

    static final class Gol {
        int id; String jogador, lado; boolean contra, manual;
    }

    static final class Evento {
        String id, liga, m, v, fase, faseNome, rodada, grupo, status = "agendada", minuto;
        long inicio; Integer gm, gv;
        final List<Gol> gols = new ArrayList<>();
        final List<Map<String, Object>> cartoes = new ArrayList<>();
        boolean encerrada() { return "encerrada".equals(status); }
        boolean aoVivo() { return "em_andamento".equals(status); }
    }

    static final class Membro {
        int userId; boolean fixado; String pagamento = "pendente", obs;
    }

    static final class Bolao {
        int id, modalidade, dono; String nome, codigo, tipo, valor, liga, descricao;
        boolean excluido; String pixChave, pixNome, pixCidade;
        final LinkedHashMap<Integer, Membro> membros = new LinkedHashMap<>();
        final List<Integer> partidas = new ArrayList<>();
    }

    record Partida(int id, int bolaoId, String evento) {}

    static final class Aposta {
        int m, v; String jogador; Integer selecaoId; long reabreAte;
    }

    private final Gson gson = new Gson();
    private final JsonObject dados;
    private final long t0 = agora();
    String baseUrl = "";
    private int seq = 1;
    final Map<Integer, Usuario> usuarios = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Evento> eventos = new LinkedHashMap<>();
    final Map<Integer, Bolao> boloes = new LinkedHashMap<>();
    final Map<Integer, Partida> partidas = new HashMap<>();
    private final Map<String, Aposta> apostas = new HashMap<>();
    private final Map<String, Map<String, Object>> especiais = new HashMap<>();
    private final List<Map<String, Object>> chat = new ArrayList<>(), feed = new ArrayList<>(), narracoes = new ArrayList<>();
    private final Map<String, Long> vistoEm = new HashMap<>();
    private final Map<Integer, Map<Integer, String>> reacoes = new HashMap<>();
    public final Map<String, Object> versao = new LinkedHashMap<>();
    String temporada = "2026", ultimaSync = "", prazoEspeciais = "";
    int assetVer = 1;

    public Estado() {
        dados = com.google.gson.JsonParser.parseReader(new InputStreamReader(
                Objects.requireNonNull(Estado.class.getResourceAsStream("/dados.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        carregarEventos();
        for (JsonElement e : dados.getAsJsonArray("usuarios")) {
            JsonObject o = e.getAsJsonObject();
            criarUsuario(o.get("nome").getAsString(), o.get("email").getAsString(), o.get("senha").getAsString(), o.get("tipo").getAsString());
        }
        versao.putAll(gson.fromJson(dados.get("versao"), Map.class));
    }

    static long agora() { return System.currentTimeMillis() / 1000; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Resposta ok(Object... kv) {
        Map<String, Object> r = m(kv);
        r.put("ok", true);
        return new Resposta(200, r);
    }

    /** A refusal the app reads from the body: HTTP 200 with ok false. */
    private static Resposta recusa(String erro) { return new Resposta(200, m("ok", false, "erro", erro)); }

    /** A refusal the app sees as a failed call. */
    private static Resposta falha(int status, String erro) { return new Resposta(status, m("ok", false, "erro", erro)); }

    // ---------------------------------------------------------------- dados.json

    private void carregarEventos() {
        for (JsonElement e : dados.getAsJsonArray("eventos")) {
            JsonObject o = e.getAsJsonObject();
            if (eventos.containsKey(o.get("id").getAsString())) continue;
            Evento ev = new Evento();
            ev.id = o.get("id").getAsString();
            ev.liga = o.get("liga").getAsString();
            ev.m = o.get("m").getAsString();
            ev.v = o.get("v").getAsString();
            ev.fase = o.get("fase").getAsString();
            ev.faseNome = o.get("fase_nome").getAsString();
            ev.rodada = str(o, "rodada");
            ev.grupo = str(o, "grupo");
            ev.inicio = t0 + o.get("em_horas").getAsLong() * 3600;
            if (o.has("status")) ev.status = o.get("status").getAsString();
            ev.minuto = str(o, "minuto");
            if (ev.aoVivo()) { ev.gm = 0; ev.gv = 0; }
            eventos.put(ev.id, ev);
            for (Bolao b : boloes.values()) if (b.liga.equals(ev.liga)) anexar(b, ev);
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private JsonObject time(String cod) {
        for (JsonElement e : dados.getAsJsonArray("times"))
            if (e.getAsJsonObject().get("cod").getAsString().equals(cod)) return e.getAsJsonObject();
        throw new IllegalArgumentException("time " + cod);
    }

    private int selecaoId(String cod) {
        JsonArray ts = dados.getAsJsonArray("times");
        for (int i = 0; i < ts.size(); i++) if (ts.get(i).getAsJsonObject().get("cod").getAsString().equals(cod)) return i + 1;
        return 0;
    }

    private String codSelecao(Integer id) {
        JsonArray ts = dados.getAsJsonArray("times");
        return id == null || id < 1 || id > ts.size() ? null : ts.get(id - 1).getAsJsonObject().get("cod").getAsString();
    }

    private Map<String, Object> timeJson(String cod) {
        return m("cod", cod, "nome", time(cod).get("nome").getAsString(), "bandeira", "");
    }

    private List<JsonObject> jogadores(String cod) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : dados.getAsJsonArray("jogadores"))
            if (e.getAsJsonObject().get("cod").getAsString().equals(cod)) r.add(e.getAsJsonObject());
        return r;
    }

    private JsonObject campeonato(String slug) {
        for (JsonElement e : dados.getAsJsonArray("campeonatos"))
            if (e.getAsJsonObject().get("slug").getAsString().equals(slug)) return e.getAsJsonObject();
        return null;
    }

    // ---------------------------------------------------------------- users

    Usuario criarUsuario(String nome, String email, String senha, String tipo) {
        Usuario u = new Usuario();
        u.id = seq++;
        u.nome = nome; u.email = email; u.senha = senha; u.tipo = tipo;
        u.username = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
        int inicial = dados.get("saldo_inicial").getAsInt();
        moverFzc(u, inicial, "bonus", "Bônus de boas-vindas");
        usuarios.put(u.id, u);
        return u;
    }

    private Map<String, Object> usuarioJson(Usuario u) {
        return m("id", u.id, "nome", u.nome, "email", u.email, "tipo", u.tipo, "nivel", String.valueOf(nivel(u.xp)),
                "foto", u.foto, "pode_criar", !"jogador".equals(u.tipo));
    }

    private Usuario porEmail(String email) {
        return usuarios.values().stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private String novoToken(Usuario u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.id);
        return t;
    }

    private void moverFzc(Usuario u, int valor, String motivo, String descricao) {
        u.saldo += valor;
        if (valor >= 0) u.ganho += valor; else u.gasto -= valor;
        u.extrato.add(0, m("valor", valor, "motivo", motivo, "descricao", descricao, "data", BR.format(Instant.now())));
    }

    private void ganharXp(Usuario u, int xp, String acao) {
        u.xp += xp;
        u.xpHist.add(0, m("acao", acao, "xp", xp, "criado_em", BR.format(Instant.now())));
    }

    private void notificar(Usuario u, String titulo, String mensagem) {
        u.notifs.add(0, m("id", seq++, "titulo", titulo, "mensagem", mensagem, "lida", false, "data", BR.format(Instant.now())));
    }

    static int nivel(int xp) { return 1 + xp / 100; }

    private static final String[] NIVEIS = {"Torcedor", "Palpiteiro", "Craque", "Lenda"};

    static String nivelNome(int n) { return NIVEIS[Math.min(n, NIVEIS.length) - 1]; }

    // ---------------------------------------------------------------- bolões and matches

    private void anexar(Bolao b, Evento ev) {
        Partida p = new Partida(seq++, b.id, ev.id);
        partidas.put(p.id(), p);
        b.partidas.add(p.id());
    }

    private List<Bolao> meusBoloes(Usuario u) {
        return boloes.values().stream().filter(b -> !b.excluido && b.membros.containsKey(u.id)).collect(Collectors.toList());
    }

    private Bolao bolaoDe(int id, Usuario u) {
        Bolao b = boloes.get(id);
        return b == null || b.excluido || !b.membros.containsKey(u.id) ? null : b;
    }

    private Evento ev(Partida p) { return eventos.get(p.evento()); }

    private boolean aberto(Partida p) { Evento e = ev(p); return "agendada".equals(e.status) && agora() < e.inicio; }

    private Aposta aposta(int partidaId, int userId) { return apostas.get(partidaId + ":" + userId); }

    private static int rodadaNum(Evento e) {
        if (e.rodada == null) return 99;
        String d = e.rodada.replaceAll("\\D+", "");
        return d.isEmpty() ? 99 : Integer.parseInt(d);
    }

    /** "Quem marca?" opens from the 2nd round on (knockout matches have no round). */
    private static boolean elegivel(Evento e) { return rodadaNum(e) >= 2; }

    /** Points for a score prediction, as CriarLigaScreen states each modalidade. */
    static int pontosPlacar(int modalidade, int pm, int pv, int gm, int gv) {
        boolean exato = pm == gm && pv == gv;
        boolean vencedor = Integer.signum(pm - pv) == Integer.signum(gm - gv);
        return switch (modalidade) {
            case 1 -> vencedor ? 3 : 0;
            case 2 -> exato ? 10 : 0;
            default -> exato ? 10 : vencedor ? 3 : 0;
        };
    }

    private boolean marcou(Evento e, String jogador) {
        return jogador != null && e.gols.stream().anyMatch(g -> !g.contra && g.jogador.equalsIgnoreCase(jogador));
    }

    /** +3 when the chosen player scored, -0.5 when not; nothing before the match ends. */
    private double pontosGoleador(Evento e, Aposta a) {
        if (a == null || a.jogador == null || !e.encerrada()) return 0;
        return marcou(e, a.jogador) ? 3.0 : -0.5;
    }

    private Integer pontosDe(Bolao b, Partida p, Aposta a) {
        Evento e = ev(p);
        if (!e.encerrada() || a == null || a.m < 0) return null;
        return pontosPlacar(b.modalidade, a.m, a.v, e.gm, e.gv);
    }

    private static final class Linha {
        Usuario u; Membro mb; double pontos, placar, goleador, bonus; int acertos, exatos, aoVivo;
    }

    private List<Linha> classificar(Bolao b) {
        List<Linha> r = new ArrayList<>();
        for (Membro mb : b.membros.values()) {
            Linha l = new Linha();
            l.u = usuarios.get(mb.userId); l.mb = mb;
            for (int pid : b.partidas) {
                Partida p = partidas.get(pid); Evento e = ev(p); Aposta a = aposta(pid, mb.userId);
                if (a != null && a.m >= 0 && e.encerrada()) {
                    int pts = pontosPlacar(b.modalidade, a.m, a.v, e.gm, e.gv);
                    l.placar += pts;
                    if (pts > 0) l.acertos++;
                    if (a.m == e.gm && a.v == e.gv) l.exatos++;
                } else if (a != null && a.m >= 0 && e.aoVivo()) {
                    l.aoVivo += pontosPlacar(b.modalidade, a.m, a.v, e.gm, e.gv);
                }
                l.goleador += pontosGoleador(e, a);
            }
            for (Map<String, Object> bi : bonusItens(b, mb.userId)) l.bonus += (Integer) bi.get("pontos");
            l.pontos = l.placar + l.goleador + l.bonus;
            r.add(l);
        }
        r.sort(Comparator.comparingDouble((Linha l) -> -l.pontos).thenComparingInt(l -> -l.acertos)
                .thenComparingInt(l -> -l.exatos).thenComparing(l -> l.u.nome));
        return r;
    }

    private Map<String, Object> resumo(Bolao b, Usuario u) {
        boolean todas = !b.partidas.isEmpty() && b.partidas.stream().allMatch(pid -> ev(partidas.get(pid)).encerrada());
        return m("id", b.id, "nome", b.nome, "codigo", b.codigo, "descricao", b.descricao, "tipo", b.tipo,
                "status", todas ? "encerrado" : "ativo", "liga", b.liga, "imagem", "", "participantes", b.membros.size(),
                "modalidade_nome", switch (b.modalidade) { case 1 -> "Só o vencedor"; case 2 -> "Placar exato"; default -> "Combinado"; },
                "sou_organizador", b.dono == u.id);
    }

    private Map<String, Object> partidaJson(Bolao b, Partida p, Usuario u) {
        Evento e = ev(p); Aposta a = aposta(p.id(), u.id);
        Map<String, Object> r = m("id", p.id(), "mandante", timeJson(e.m), "visitante", timeJson(e.v),
                "data", ISO.format(Instant.ofEpochSecond(e.inicio)), "data_br", BR.format(Instant.ofEpochSecond(e.inicio)),
                "fase", e.fase, "fase_nome", e.faseNome, "rodada", e.rodada, "grupo", e.grupo, "status", e.status,
                "ao_vivo", e.aoVivo(), "minuto", e.minuto, "gols_mandante", e.gm, "gols_visitante", e.gv,
                "fecha_em", e.inicio, "aberto", aberto(p), "gols", golsJson(e));
        if (a != null && a.m >= 0) r.put("meu_palpite", m("m", a.m, "v", a.v));
        if (a != null) r.put("meu_goleador", a.jogador);
        r.put("meus_pontos", pontosDe(b, p, a));
        return r;
    }

    private List<Map<String, Object>> golsJson(Evento e) {
        return e.gols.stream().map(g -> m("lado", g.lado, "jogador", g.jogador, "contra", g.contra, "penalti", false))
                .collect(Collectors.toList());
    }

    private List<Partida> partidasDe(Bolao b) {
        return b.partidas.stream().map(partidas::get).sorted(Comparator.comparingLong(p -> ev(p).inicio)).collect(Collectors.toList());
    }

    private String novoCodigo() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 6; i++) s.append(abc.charAt((int) (Math.random() * abc.length())));
            String c = s.toString();
            if (boloes.values().stream().noneMatch(b -> b.codigo.equals(c))) return c;
        }
    }

    private void noFeed(String tipo, String texto, String icone, Usuario autor) {
        feed.add(0, m("id", seq++, "tipo", tipo, "texto", texto, "icone", icone, "autor", autor == null ? null : autor.nome,
                "data", BR.format(Instant.now())));
    }

    private void narrar(Evento e, String evento, String texto, String icone) {
        narracoes.add(0, m("ref_evento", e.id, "evento", evento, "texto", texto, "icone", icone, "data", BR.format(Instant.now())));
    }

    private String placarTexto(Evento e) {
        return time(e.m).get("nome").getAsString() + " " + e.gm + " x " + e.gv + " " + time(e.v).get("nome").getAsString();
    }

    // ---------------------------------------------------------------- especiais

    private long prazoEspeciais() {
        if (!prazoEspeciais.isBlank()) {
            String p = prazoEspeciais.replace(' ', 'T');
            return java.time.LocalDateTime.parse(p.length() > 16 ? p.substring(0, 16) : p).atZone(ZONA).toEpochSecond();
        }
        // automatic: the end of the group stage (last group match + 2 h)
        return eventos.values().stream().filter(e -> "grupos".equals(e.fase)).mapToLong(e -> e.inicio + 7200).max().orElse(Long.MAX_VALUE);
    }

    /** A deadline is read when it is saved: one that can't be read is refused and the earlier one stays. */
    private Resposta salvarPrazo(String prazo) {
        String anterior = prazoEspeciais;
        prazoEspeciais = prazo;
        try {
            prazoEspeciais();
            return ok();
        } catch (DateTimeParseException e) {
            prazoEspeciais = anterior;
            return falha(400, "Prazo inválido: " + prazo);
        }
    }

    private Map<String, Object> gabarito() {
        Evento fin = eventos.values().stream().filter(e -> "final".equals(e.fase) && e.encerrada()).findFirst().orElse(null);
        if (fin == null) return null;
        String campeao = fin.gm >= fin.gv ? fin.m : fin.v, vice = campeao.equals(fin.m) ? fin.v : fin.m;
        List<Map<String, Object>> art = artilheiros("copa");
        Map<String, Integer> golsSel = new HashMap<>();
        for (Evento e : eventos.values()) if ("copa".equals(e.liga) && e.encerrada())
            for (Gol g : e.gols) golsSel.merge("visitante".equals(g.lado) ? e.v : e.m, 1, Integer::sum);
        String top = golsSel.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
        return m("campeao_id", selecaoId(campeao), "vice_id", selecaoId(vice),
                "artilheiro", art.isEmpty() ? "" : art.get(0).get("nome"), "selecao_gols_id", top == null ? null : selecaoId(top));
    }

    private static final Map<String, Integer> PONTOS_ESPECIAIS = Map.of("campeao", 3, "vice", 4, "artilheiro", 4, "selecao_gols", 7);

    private List<Map<String, Object>> bonusItens(Bolao b, int userId) {
        List<Map<String, Object>> r = new ArrayList<>();
        Map<String, Object> g = gabarito(), p = especiais.get(b.id + ":" + userId);
        if (g == null || p == null) return r;
        if (Objects.equals(p.get("campeao_id"), g.get("campeao_id"))) r.add(m("rotulo", "Campeão", "pontos", PONTOS_ESPECIAIS.get("campeao")));
        if (Objects.equals(p.get("vice_id"), g.get("vice_id"))) r.add(m("rotulo", "Vice", "pontos", PONTOS_ESPECIAIS.get("vice")));
        if (p.get("artilheiro") != null && ((String) p.get("artilheiro")).equalsIgnoreCase((String) g.get("artilheiro")))
            r.add(m("rotulo", "Artilheiro", "pontos", PONTOS_ESPECIAIS.get("artilheiro")));
        if (Objects.equals(p.get("selecao_gols_id"), g.get("selecao_gols_id")))
            r.add(m("rotulo", "Seleção com mais gols", "pontos", PONTOS_ESPECIAIS.get("selecao_gols")));
        return r;
    }

    // ---------------------------------------------------------------- standings

    private List<Map<String, Object>> tabela(List<String> cods, String liga) {
        Map<String, int[]> t = new LinkedHashMap<>();
        for (String c : cods) t.put(c, new int[8]); // J V E D GP GC SG P
        for (Evento e : eventos.values()) {
            if (!e.liga.equals(liga) || !e.encerrada() || !t.containsKey(e.m) || !t.containsKey(e.v)) continue;
            if (!"grupos".equals(e.fase) && !"liga".equals(e.fase)) continue;
            somar(t.get(e.m), e.gm, e.gv);
            somar(t.get(e.v), e.gv, e.gm);
        }
        List<Map<String, Object>> r = new ArrayList<>();
        t.forEach((c, x) -> r.add(m("cod", c, "nome", time(c).get("nome").getAsString(), "bandeira", "",
                "grupo", str(time(c), "grupo"), "J", x[0], "V", x[1], "E", x[2], "D", x[3], "GP", x[4], "GC", x[5], "SG", x[6], "P", x[7])));
        r.sort(Comparator.comparingInt((Map<String, Object> a) -> -(Integer) a.get("P"))
                .thenComparingInt(a -> -(Integer) a.get("SG")).thenComparingInt(a -> -(Integer) a.get("GP")));
        return r;
    }

    private static void somar(int[] x, int pro, int contra) {
        x[0]++; x[4] += pro; x[5] += contra; x[6] = x[4] - x[5];
        if (pro > contra) { x[1]++; x[7] += 3; } else if (pro == contra) { x[2]++; x[7]++; } else x[3]++;
    }

    private List<String> timesDaLiga(String liga) {
        List<String> r = new ArrayList<>();
        for (Evento e : eventos.values()) if (e.liga.equals(liga)) for (String c : List.of(e.m, e.v)) if (!r.contains(c)) r.add(c);
        return r;
    }

    private List<Map<String, Object>> artilheiros(String liga) {
        Map<String, Integer> gols = new LinkedHashMap<>();
        Map<String, String> sel = new HashMap<>();
        for (Evento e : eventos.values()) if (e.liga.equals(liga) && (e.encerrada() || e.aoVivo()))
            for (Gol g : e.gols) if (!g.contra) {
                gols.merge(g.jogador, 1, Integer::sum);
                sel.put(g.jogador, "visitante".equals(g.lado) ? e.v : e.m);
            }
        return gols.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(x -> m("nome", x.getKey(), "selecao", sel.get(x.getKey()), "selecao_nome", time(sel.get(x.getKey())).get("nome").getAsString(),
                        "bandeira", "", "gols", x.getValue(), "assistencias", 0))
                .collect(Collectors.toList());
    }

    /** The push tokens registered for an account, as a check on push/registrar and push/remover. */
    public synchronized Set<String> tokensPush(String email) {
        Usuario u = porEmail(email);
        return u == null ? Set.of() : Set.copyOf(u.push);
    }

    // ---------------------------------------------------------------- requests

    public synchronized Resposta tratar(String metodo, String[] p, Map<String, String> q, JsonObject body, String token) {
        String rota = metodo + " " + String.join("/", p).replaceAll("(^|/)\\d+(?=/|$)", "$1#");
        switch (rota) {
            case "POST login": return login(body);
            case "POST register": return registrar(body);
            case "GET app/versao": return versao();
            case "GET app/apk": return new Resposta(200, new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            case "GET pix/qr": return new Resposta(200, Pix.qrPng(q.getOrDefault("codigo", "")));
            default: break;
        }
        Usuario u = token == null ? null : usuarios.get(tokens.get(token));
        if (u == null) return falha(401, "Sessão expirada.");
        if (p.length > 0 && p[0].equals("admin") && !"admin".equals(u.tipo)) return falha(403, "Somente administradores.");
        int id = p.length > 1 && p[1].matches("\\d+") ? Integer.parseInt(p[1]) : 0;
        return switch (rota) {
            case "POST logout" -> { tokens.remove(token); yield ok(); }
            case "GET me" -> ok("usuario", usuarioJson(u));
            case "POST perfil" -> perfil(u, body);
            case "POST perfil/senha" -> senha(u, body);
            case "GET home" -> home(u);
            case "POST home/fixar" -> fixar(u, body.get("bolao_id").getAsInt());
            case "GET boloes" -> ok("boloes", meusBoloes(u).stream().map(b -> resumo(b, u)).collect(Collectors.toList()));
            case "GET campeonatos" -> ok("campeonatos", dados.getAsJsonArray("campeonatos"));
            case "POST boloes" -> criarBolao(u, body);
            case "POST boloes/entrar" -> entrar(u, body.get("codigo").getAsString());
            case "GET boloes/#" -> bolao(u, id);
            case "POST boloes/#/excluir" -> excluir(u, id);
            case "GET boloes/#/participante/#" -> extrato(u, id, Integer.parseInt(p[3]));
            case "GET boloes/#/online" -> online(u, id);
            case "GET boloes/#/partidas" -> listarPartidas(u, id);
            case "POST boloes/#/palpites" -> salvarPalpites(u, id, body);
            case "GET boloes/#/ranking" -> ranking(u, id, q.getOrDefault("filtro", "geral"));
            case "GET boloes/#/especiais" -> especiais(u, id);
            case "POST boloes/#/especiais" -> salvarEspeciais(u, id, body);
            case "POST boloes/#/artilheiro" -> salvarArtilheiro(u, id, body);
            case "POST boloes/#/artilheiro/reabrir" -> reabrir(u, id, body.get("partida_id").getAsInt());
            case "GET boloes/#/chat" -> lerChat(u, id, Integer.parseInt(q.getOrDefault("depois", "0")));
            case "POST boloes/#/chat" -> enviarChat(u, id, body.get("mensagem").getAsString());
            case "GET boloes/#/pix" -> pix(u, id);
            case "POST boloes/#/pix" -> configurarPix(u, id, body);
            case "POST boloes/#/pix/paguei" -> paguei(u, id);
            case "GET partida/#" -> partida(u, id);
            case "GET feed" -> lerFeed(u);
            case "POST feed/#/reagir" -> reagir(u, id, body.get("reacao").getAsString());
            case "GET narracoes" -> lerNarracoes(u, Integer.parseInt(q.getOrDefault("bolao", "0")));
            case "GET notificacoes" -> ok("nao_lidas", u.notifs.stream().filter(n -> !(Boolean) n.get("lida")).count(), "notificacoes", u.notifs);
            case "POST notificacoes/ler" -> { u.notifs.forEach(n -> n.put("lida", true)); yield ok(); }
            case "POST push/registrar" -> { u.push.add(body.get("token").getAsString()); yield ok(); }
            case "POST push/remover" -> { u.push.remove(body.get("token").getAsString()); yield ok(); }
            case "GET classificacao" -> classificacao(q.getOrDefault("liga", "copa"));
            case "GET artilheiros" -> ok("artilheiros", artilheiros("copa"), "assistencias", List.of());
            case "GET xp" -> xp(u);
            case "GET ranking/xp" -> rankingXp(u);
            case "GET fzc" -> carteira(u);
            case "GET fzc/ranking" -> ricos(u);
            case "POST fzc/transferir" -> transferir(u, body.get("usuario_id").getAsInt(), body.get("valor").getAsInt());
            case "GET loja" -> loja(u);
            case "POST loja/comprar" -> comprar(u, body.get("item_id").getAsInt());
            case "POST loja/equipar" -> equipar(u, body.get("item_id").getAsInt());
            case "GET usuarios/buscar" -> buscar(u, q.getOrDefault("q", ""));
            case "GET ia/sugestao" -> iaSugestao(u, Integer.parseInt(q.getOrDefault("partida", "0")));
            case "GET ia/perfil" -> iaPerfil(u);
            case "GET admin/config" -> ok("temporada", temporada, "ultima_sync", ultimaSync, "asset_ver", String.valueOf(assetVer),
                    "especiais_prazo", prazoEspeciais, "jogos", eventos.size(), "usuarios", usuarios.size(),
                    "boloes", boloes.values().stream().filter(b -> !b.excluido).count());
            case "POST admin/config" -> { temporada = body.get("temporada").getAsString(); yield ok(); }
            case "POST admin/sync" -> sync(body);
            case "POST admin/limpar-cache" -> { assetVer++; yield ok(); }
            case "GET admin/partidas" -> adminPartidas(q.getOrDefault("busca", ""));
            case "POST admin/partida/reapurar" -> reapurar(body.get("partida_id").getAsInt());
            case "POST admin/gols" -> adicionarGol(body);
            case "POST admin/gols/remover" -> removerGol(body.get("gol_id").getAsInt());
            case "POST admin/encerrar" -> encerrar(body.get("id_evento").getAsString(), body.get("gm").getAsInt(), body.get("gv").getAsInt());
            case "POST admin/push" -> push(body);
            case "POST admin/gols/ia-sugestao" -> adminIaSugestao(body.get("id_evento").getAsString());
            case "POST admin/gols/ia-aplicar" -> iaAplicar(body);
            case "POST admin/especiais-prazo" -> salvarPrazo(body.get("prazo").getAsString().trim());
            default -> rota.startsWith("GET admin/gols/") && p.length == 3 ? adminGols(p[2]) : falha(404, "Rota desconhecida: " + rota);
        };
    }

    private Resposta login(JsonObject b) {
        Usuario u = porEmail(b.get("email").getAsString());
        if (u == null || !u.senha.equals(b.get("senha").getAsString())) return recusa("E-mail ou senha inválidos.");
        return ok("token", novoToken(u), "usuario", usuarioJson(u));
    }

    private Resposta registrar(JsonObject b) {
        String nome = b.get("nome").getAsString().trim(), email = b.get("email").getAsString().trim(), senha = b.get("senha").getAsString();
        if (nome.length() < 3) return recusa("Informe seu nome.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return recusa("E-mail inválido.");
        if (senha.length() < 6) return recusa("A senha precisa de 6 caracteres.");
        if (porEmail(email) != null) return recusa("Este e-mail já tem conta.");
        Usuario u = criarUsuario(nome, email, senha, "organizador");
        return ok("token", novoToken(u), "usuario", usuarioJson(u));
    }

    private Resposta versao() {
        Map<String, Object> r = new LinkedHashMap<>(versao);
        r.put("ok", true);
        if (((Number) versao.get("version_code")).intValue() > 58) r.put("url", baseUrl + "app/apk");
        return new Resposta(200, r);
    }

    private Resposta perfil(Usuario u, JsonObject b) {
        String nome = b.get("nome").getAsString().trim();
        if (nome.length() < 3) return recusa("O nome precisa de 3 letras.");
        u.nome = nome;
        return ok("usuario", usuarioJson(u));
    }

    private Resposta senha(Usuario u, JsonObject b) {
        if (!u.senha.equals(b.get("senha_atual").getAsString())) return recusa("Senha atual incorreta.");
        String nova = b.get("senha_nova").getAsString();
        if (nova.length() < 6) return recusa("A nova senha precisa de 6 caracteres.");
        u.senha = nova;
        return ok();
    }

    private Resposta home(Usuario u) {
        List<Map<String, Object>> palpitar = new ArrayList<>(), aoVivo = new ArrayList<>(), lista = new ArrayList<>();
        for (Bolao b : meusBoloes(u)) {
            for (Partida p : partidasDe(b)) {
                Evento e = ev(p); Aposta a = aposta(p.id(), u.id);
                if (aberto(p) && (a == null || a.m < 0))
                    palpitar.add(m("bolao_id", b.id, "bolao", b.nome, "partida_id", p.id(), "mandante", timeJson(e.m), "visitante", timeJson(e.v),
                            "data_br", BR.format(Instant.ofEpochSecond(e.inicio)), "fecha_em", e.inicio));
                if (e.aoVivo())
                    aoVivo.add(m("bolao_id", b.id, "bolao", b.nome, "partida_id", p.id(), "mandante", timeJson(e.m), "visitante", timeJson(e.v),
                            "gm", e.gm, "gv", e.gv, "minuto", e.minuto, "meu_palpite", a == null || a.m < 0 ? null : m("m", a.m, "v", a.v)));
            }
            List<Linha> rk = classificar(b);
            int pos = 0; double pts = 0;
            for (int i = 0; i < rk.size(); i++) if (rk.get(i).u == u) { pos = i + 1; pts = rk.get(i).pontos; }
            lista.add(m("id", b.id, "nome", b.nome, "pos", pos, "pontos", pts, "total", b.membros.size(), "fixado", b.membros.get(u.id).fixado));
        }
        palpitar.sort(Comparator.comparingLong(x -> (Long) x.get("fecha_em")));
        lista.sort(Comparator.comparing((Map<String, Object> x) -> !(Boolean) x.get("fixado")));
        int n = nivel(u.xp);
        return ok("resumo", m("nome", u.nome, "nivel", n, "nivel_nome", nivelNome(n), "xp", u.xp, "fzc", u.saldo, "pendentes", palpitar.size()),
                "palpitar", palpitar, "ao_vivo", aoVivo, "boloes", lista);
    }

    private Resposta fixar(Usuario u, int bolaoId) {
        Bolao b = bolaoDe(bolaoId, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        Membro mb = b.membros.get(u.id);
        mb.fixado = !mb.fixado;
        return ok();
    }

    private Resposta criarBolao(Usuario u, JsonObject body) {
        if ("jogador".equals(u.tipo)) return recusa("Sua conta não pode criar bolões.");
        String nome = body.get("nome").getAsString().trim(), tipo = body.get("tipo").getAsString();
        String liga = body.has("liga") ? body.get("liga").getAsString() : "copa";
        int mod = body.get("modalidade").getAsInt();
        String valor = body.has("valor") && !body.get("valor").isJsonNull() ? body.get("valor").getAsString() : null;
        if (nome.length() < 3) return recusa("O nome precisa de 3 letras.");
        if (!tipo.equals("amistoso") && !tipo.equals("premiado")) return recusa("Tipo inválido.");
        if (mod < 1 || mod > 3) return recusa("Pontuação inválida.");
        if (tipo.equals("premiado")) {
            double v;
            try { v = Double.parseDouble(valor == null ? "" : valor.replace(',', '.')); } catch (NumberFormatException e) { v = 0; }
            if (v <= 0) return recusa("Informe o valor da participação.");
        } else valor = null;
        if (campeonato(liga) == null) return recusa("Campeonato desconhecido.");
        Bolao b = new Bolao();
        b.id = seq++; b.nome = nome; b.tipo = tipo; b.valor = valor; b.modalidade = mod; b.liga = liga; b.dono = u.id;
        b.descricao = body.has("descricao") ? body.get("descricao").getAsString() : ""; b.codigo = novoCodigo();
        boloes.put(b.id, b);
        juntar(b, u);
        for (Evento e : eventos.values()) if (e.liga.equals(liga)) anexar(b, e);
        ganharXp(u, 20, "Criou o bolão " + nome);
        noFeed("bolao", u.nome + " criou o bolão " + nome + ".", "🏆", u);
        return ok("bolao", resumo(b, u), "jogos", b.partidas.size());
    }

    private void juntar(Bolao b, Usuario u) {
        Membro mb = new Membro();
        mb.userId = u.id;
        if ("amistoso".equals(b.tipo)) mb.pagamento = null;
        b.membros.put(u.id, mb);
        u.conquistas.add("primeiro_bolao");
    }

    private Resposta entrar(Usuario u, String codigo) {
        Bolao b = boloes.values().stream().filter(x -> !x.excluido && x.codigo.equalsIgnoreCase(codigo.trim())).findFirst().orElse(null);
        if (b == null) return recusa("Código inválido.");
        if (b.membros.containsKey(u.id)) return recusa("Você já participa deste bolão.");
        juntar(b, u);
        ganharXp(u, 10, "Entrou no bolão " + b.nome);
        noFeed("bolao", u.nome + " entrou no bolão " + b.nome + ".", "🤝", u);
        notificar(usuarios.get(b.dono), "Novo participante", u.nome + " entrou no bolão " + b.nome + ".");
        return ok("bolao", resumo(b, u));
    }

    private Resposta bolao(Usuario u, int id) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        List<Map<String, Object>> vivo = new ArrayList<>(), prox = new ArrayList<>(), ant = new ArrayList<>();
        int enc = 0;
        for (Partida p : partidasDe(b)) {
            Evento e = ev(p);
            Map<String, Object> j = partidaJson(b, p, u);
            if (e.aoVivo()) vivo.add(j); else if (e.encerrada()) { ant.add(0, j); enc++; } else prox.add(j);
        }
        List<Linha> rk = classificar(b);
        List<Map<String, Object>> mini = new ArrayList<>();
        int pos = 0; double pts = 0;
        for (int i = 0; i < rk.size(); i++) {
            Linha l = rk.get(i);
            if (l.u == u) { pos = i + 1; pts = l.pontos; }
            mini.add(m("pos", i + 1, "participante_id", l.u.id, "nome", l.u.nome, "foto", l.u.foto, "pontos", l.pontos,
                    "ao_vivo", l.aoVivo, "eu", l.u == u, "moldura", l.u.equip.get("moldura")));
        }
        return ok("bolao", resumo(b, u), "minha_pos", pos, "meus_pontos", pts, "jogos_total", b.partidas.size(), "jogos_encerrados", enc,
                "ao_vivo", vivo, "proximos", prox, "anteriores", ant, "ranking", mini);
    }

    private Resposta excluir(Usuario u, int id) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        if (b.dono != u.id && !"admin".equals(u.tipo)) return falha(403, "Só o organizador pode excluir o bolão.");
        b.excluido = true;
        return ok();
    }

    private Resposta listarPartidas(Usuario u, int id) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        List<Partida> ps = partidasDe(b);
        long abertos = ps.stream().filter(this::aberto).count();
        long feitos = ps.stream().filter(p -> aberto(p) && aposta(p.id(), u.id) != null && aposta(p.id(), u.id).m >= 0).count();
        return ok("now", agora(), "encerrado", ps.stream().allMatch(p -> ev(p).encerrada()),
                "progresso", m("abertos", abertos, "feitos", feitos),
                "partidas", ps.stream().map(p -> partidaJson(b, p, u)).collect(Collectors.toList()));
    }

    private Resposta salvarPalpites(Usuario u, int id, JsonObject body) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        int salvos = 0;
        for (JsonElement e : body.getAsJsonArray("palpites")) {
            JsonObject o = e.getAsJsonObject();
            int pid = o.get("partida_id").getAsInt(), pm = o.get("m").getAsInt(), pv = o.get("v").getAsInt();
            Partida p = partidas.get(pid);
            if (p == null || p.bolaoId() != b.id || !aberto(p) || pm < 0 || pv < 0 || pm > 30 || pv > 30) continue;
            Aposta a = apostas.computeIfAbsent(pid + ":" + u.id, k -> { Aposta n = new Aposta(); n.m = -1; return n; });
            if (a.m < 0) ganharXp(u, 5, "Palpite em " + placarVazio(ev(p)));
            a.m = pm; a.v = pv;
            u.conquistas.add("primeiro_palpite");
            salvos++;
        }
        if (salvos == 0 && body.getAsJsonArray("palpites").size() > 0) return falha(409, "Nenhum jogo aberto para palpitar.");
        return ok("salvos", salvos);
    }

    private String placarVazio(Evento e) { return e.m + " x " + e.v; }

    private Resposta ranking(Usuario u, int id, String filtro) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        List<Map<String, Object>> r = new ArrayList<>();
        for (Linha l : classificar(b)) {
            if ("pagantes".equals(filtro) && !"pago".equals(l.mb.pagamento)) continue;
            r.add(m("pos", r.size() + 1, "participante_id", l.u.id, "nome", l.u.nome, "foto", l.u.foto, "pontos", l.pontos,
                    "acertos", l.acertos, "placares_exatos", l.exatos, "ao_vivo", l.aoVivo, "pagamento", l.mb.pagamento,
                    "eu", l.u == u, "moldura", l.u.equip.get("moldura"), "emoji", valorEquipado(l.u, "emoji"), "escudo", valorEquipado(l.u, "escudo")));
        }
        List<String> rodadas = partidasDe(b).stream().map(p -> ev(p).rodada).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        return ok("ranking", r, "rodadas", rodadas, "fases", List.of(), "tipo", b.tipo);
    }

    private String valorEquipado(Usuario u, String tipo) {
        String chave = u.equip.get(tipo);
        if (chave == null) return null;
        for (JsonElement e : dados.getAsJsonArray("loja"))
            if (e.getAsJsonObject().get("chave").getAsString().equals(chave)) return e.getAsJsonObject().get("valor").getAsString();
        return null;
    }

    private Resposta extrato(Usuario u, int id, int pid) {
        Bolao b = bolaoDe(id, u);
        if (b == null || !b.membros.containsKey(pid)) return falha(404, "Participante não encontrado.");
        List<Linha> rk = classificar(b);
        Linha l = rk.stream().filter(x -> x.u.id == pid).findFirst().orElseThrow();
        Usuario o = l.u;
        List<Map<String, Object>> jogos = new ArrayList<>();
        int sem = 0, sequencia = 0, maior = 0, apostados = 0;
        for (Partida p : partidasDe(b)) {
            Evento e = ev(p);
            if (!e.encerrada()) continue;
            Aposta a = aposta(p.id(), pid);
            boolean tem = a != null && a.m >= 0;
            int pts = tem ? pontosPlacar(b.modalidade, a.m, a.v, e.gm, e.gv) : 0;
            double gol = pontosGoleador(e, a);
            if (!tem) sem++; else apostados++;
            sequencia = pts > 0 ? sequencia + 1 : 0;
            maior = Math.max(maior, sequencia);
            boolean exato = tem && a.m == e.gm && a.v == e.gv;
            jogos.add(m("partida_id", p.id(), "fase_nome", e.faseNome, "rodada", e.rodada, "data_br", BR.format(Instant.ofEpochSecond(e.inicio)),
                    "mandante", timeJson(e.m), "visitante", timeJson(e.v), "resultado", m("m", e.gm, "v", e.gv),
                    "palpite", tem ? m("m", a.m, "v", a.v) : null, "pontos", pts, "pontos_total", pts + gol, "pontos_placar", pts,
                    "pontos_goleador", gol, "goleador", a == null ? null : a.jogador, "exato", exato,
                    "detalhe", !tem ? "Sem palpite" : exato ? "Placar exato" : pts > 0 ? "Acertou o vencedor" : "Errou"));
        }
        Map<String, Object> analise = apostados == 0 ? null : m("perfil", l.exatos > 0 ? "Cravador" : "Regular",
                "taxa_acerto", 100 * l.acertos / apostados, "taxa_exato", 100 * l.exatos / apostados,
                "media_pontos", l.placar / apostados, "maior_sequencia", maior, "prob_top10", 0, "prob_campeao", 0,
                "tendencia", sequencia > 0 ? "em alta" : "em queda",
                "narrativa", o.nome + " acertou " + l.acertos + " de " + apostados + " palpites.");
        return ok("participante", m("id", o.id, "nome", o.nome, "foto", o.foto, "organizador", b.dono == o.id, "eu", o == u),
                "posicao", rk.indexOf(l) + 1, "total", l.pontos, "acertos", l.acertos, "placares_exatos", l.exatos, "sem_palpite", sem,
                "analise", analise, "resumo", m("placar", l.placar, "goleador", l.goleador, "bonus", l.bonus),
                "bonus_itens", bonusItens(b, pid), "jogos", jogos);
    }

    private Resposta online(Usuario u, int id) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        vistoEm.put(b.id + ":" + u.id, agora());
        List<Map<String, Object>> ps = new ArrayList<>();
        int n = 0;
        for (int uid : b.membros.keySet()) {
            boolean on = estaOnline(b.id, uid);
            if (on) n++;
            Usuario x = usuarios.get(uid);
            ps.add(m("id", uid, "nome", x.nome, "foto", x.foto, "online", on, "eu", uid == u.id));
        }
        return ok("participantes", ps, "online", n);
    }

    private boolean estaOnline(int bolaoId, int uid) {
        Long t = vistoEm.get(bolaoId + ":" + uid);
        return t != null && agora() - t <= 30;
    }

    private Resposta lerChat(Usuario u, int id, int depois) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        vistoEm.put(b.id + ":" + u.id, agora());
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : chat) {
            if ((Integer) c.get("bolao") != b.id || (Integer) c.get("id") <= depois) continue;
            int uid = (Integer) c.get("user_id");
            Usuario x = usuarios.get(uid);
            r.add(m("id", c.get("id"), "user_id", uid, "nome", x.nome, "foto", x.foto, "online", estaOnline(b.id, uid), "eu", uid == u.id,
                    "texto", c.get("texto"), "data", c.get("data")));
        }
        return ok("mensagens", r);
    }

    private Resposta enviarChat(Usuario u, int id, String texto) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        if (texto.isBlank()) return falha(400, "Mensagem vazia.");
        chat.add(m("id", seq++, "bolao", b.id, "user_id", u.id, "texto", texto.trim(), "data", BR.format(Instant.now())));
        return ok();
    }

    private Resposta especiais(Usuario u, int id) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        List<Map<String, Object>> sels = new ArrayList<>();
        List<String> cods = timesDaLiga("copa");
        for (String c : cods) sels.add(m("id", selecaoId(c), "cod", c, "nome", time(c).get("nome").getAsString(), "bandeira", ""));
        List<Map<String, Object>> jogs = new ArrayList<>();
        for (String c : cods) for (JsonObject j : jogadores(c))
            jogs.add(m("nome", j.get("nome").getAsString(), "sel", time(c).get("nome").getAsString(), "cod", c));
        Map<String, Object> palpite = especiais.get(b.id + ":" + u.id);
        if (palpite != null) {
            palpite = new LinkedHashMap<>(palpite);
            palpite.put("pontos", bonusItens(b, u.id).stream().mapToInt(x -> (Integer) x.get("pontos")).sum());
        }
        long prazo = prazoEspeciais();
        return ok("fechado", agora() >= prazo, "deadline_br", prazo == Long.MAX_VALUE ? null : BR.format(Instant.ofEpochSecond(prazo)),
                "pontos", PONTOS_ESPECIAIS, "selecoes", sels, "jogadores", jogs, "palpite", palpite, "gabarito", gabarito());
    }

    private Resposta salvarEspeciais(Usuario u, int id, JsonObject body) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        if (agora() >= prazoEspeciais()) return falha(409, "Período de palpites encerrado.");
        Integer c = intOuNull(body, "campeao_id"), v = intOuNull(body, "vice_id");
        if (c != null && c.equals(v)) return falha(400, "Campeão e vice precisam ser seleções diferentes.");
        especiais.put(b.id + ":" + u.id, m("campeao_id", c, "vice_id", v,
                "artilheiro", body.has("artilheiro") && !body.get("artilheiro").isJsonNull() ? body.get("artilheiro").getAsString().trim() : "",
                "selecao_gols_id", intOuNull(body, "selecao_gols_id")));
        return ok();
    }

    private static Integer intOuNull(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : null;
    }

    private Resposta salvarArtilheiro(Usuario u, int id, JsonObject body) {
        Bolao b = bolaoDe(id, u);
        Partida p = partidas.get(body.get("partida_id").getAsInt());
        if (b == null || p == null || p.bolaoId() != b.id) return falha(404, "Jogo não encontrado.");
        Evento e = ev(p);
        Aposta a = aposta(p.id(), u.id);
        boolean reaberto = a != null && agora() < a.reabreAte && !e.encerrada();
        if (!elegivel(e) || !(aberto(p) || reaberto)) return falha(409, "Palpite de artilheiro encerrado.");
        String jogador = body.has("jogador") && !body.get("jogador").isJsonNull() ? body.get("jogador").getAsString().trim() : "";
        if (a == null) { a = new Aposta(); a.m = -1; apostas.put(p.id() + ":" + u.id, a); }
        a.jogador = jogador.isEmpty() ? null : jogador;
        a.selecaoId = jogador.isEmpty() ? null : intOuNull(body, "selecao_id");
        return ok();
    }

    private Resposta reabrir(Usuario u, int id, int partidaId) {
        Bolao b = bolaoDe(id, u);
        Partida p = partidas.get(partidaId);
        if (b == null || p == null || p.bolaoId() != b.id) return falha(404, "Jogo não encontrado.");
        Evento e = ev(p);
        if (!elegivel(e) || aberto(p) || e.encerrada()) return recusa("Este palpite não pode ser reaberto.");
        if (u.saldo < CUSTO_REABRIR) return recusa("Saldo insuficiente.");
        moverFzc(u, -CUSTO_REABRIR, "reabrir", "Reabriu o artilheiro por 1 min");
        Aposta a = apostas.computeIfAbsent(p.id() + ":" + u.id, k -> { Aposta n = new Aposta(); n.m = -1; return n; });
        a.reabreAte = agora() + 60;
        return ok("expira", a.reabreAte, "saldo", u.saldo, "segundos", 60);
    }

    private Resposta pix(Usuario u, int id) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        Membro mb = b.membros.get(u.id);
        double valor = b.valor == null ? 0 : Double.parseDouble(b.valor.replace(',', '.'));
        boolean conf = b.pixChave != null;
        String copiaCola = conf ? Pix.copiaECola(b.pixChave, b.pixNome, b.pixCidade, valor, "BOLAO" + b.id) : null;
        return ok("configurado", conf, "sou_organizador", b.dono == u.id, "chave", b.pixChave, "recebedor", b.pixNome, "cidade", b.pixCidade,
                "valor", valor, "copia_cola", copiaCola,
                "qr_url", conf ? baseUrl + "pix/qr?codigo=" + URLEncoder.encode(copiaCola, StandardCharsets.UTF_8) : null,
                "meu_status", mb.pagamento == null ? "pendente" : mb.pagamento, "meu_obs", mb.obs);
    }

    private Resposta configurarPix(Usuario u, int id, JsonObject body) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        if (b.dono != u.id) return falha(403, "Só o organizador configura o Pix.");
        String chave = body.get("chave").getAsString().trim();
        if (chave.isEmpty()) return falha(400, "Informe a chave Pix.");
        b.pixChave = chave; b.pixNome = body.get("nome").getAsString().trim(); b.pixCidade = body.get("cidade").getAsString().trim();
        return ok();
    }

    private Resposta paguei(Usuario u, int id) {
        Bolao b = bolaoDe(id, u);
        if (b == null) return falha(404, "Bolão não encontrado.");
        Membro mb = b.membros.get(u.id);
        if (!"pago".equals(mb.pagamento)) mb.obs = "Aguardando confirmação do organizador";
        notificar(usuarios.get(b.dono), "Pagamento informado", u.nome + " avisou que pagou o bolão " + b.nome + ".");
        return ok();
    }

    private Resposta partida(Usuario u, int id) {
        Partida p = partidas.get(id);
        Bolao b = p == null ? null : bolaoDe(p.bolaoId(), u);
        if (b == null) return falha(404, "Jogo não encontrado.");
        Evento e = ev(p);
        boolean revelar = !aberto(p);
        List<Map<String, Object>> parts = new ArrayList<>();
        int total = 0;
        for (int uid : b.membros.keySet()) {
            Aposta a = aposta(p.id(), uid);
            Usuario x = usuarios.get(uid);
            boolean tem = a != null && a.m >= 0, ver = revelar || uid == u.id;
            if (tem) total++;
            parts.add(m("nome", x.nome, "foto", x.foto, "eu", uid == u.id, "palpite", tem && ver ? a.m + "x" + a.v : null,
                    "oculto", tem && !ver, "pontos", pontosDe(b, p, a), "exato", tem && e.encerrada() && a.m == e.gm && a.v == e.gv,
                    "goleador", a != null && ver ? a.jogador : null, "goleador_oculto", a != null && a.jogador != null && !ver,
                    "goleador_pontos", a != null && a.jogador != null && e.encerrada() ? pontosGoleador(e, a) : null));
        }
        Aposta minha = aposta(p.id(), u.id);
        boolean reaberto = minha != null && agora() < minha.reabreAte && !e.encerrada();
        List<Map<String, Object>> jogs = new ArrayList<>();
        for (String c : List.of(e.m, e.v)) for (JsonObject j : jogadores(c))
            jogs.add(m("nome", j.get("nome").getAsString(), "selecao_id", selecaoId(c), "cod", c, "sel", time(c).get("nome").getAsString(),
                    "pos", j.get("pos").getAsString(), "marcou", marcou(e, j.get("nome").getAsString())));
        Map<String, Object> art = m("elegivel", elegivel(e), "aberto", aberto(p) || reaberto, "pontos_acerto", 3.0, "pontos_erro", -0.5,
                "jogadores", jogs, "meu", minha == null || minha.jogador == null ? null
                        : m("jogador", minha.jogador, "selecao_id", minha.selecaoId, "pontos", pontosGoleador(e, minha)),
                "reaberto", reaberto, "reabertura_expira", minha == null ? 0 : minha.reabreAte,
                "pode_reabrir", elegivel(e) && !aberto(p) && !reaberto && !e.encerrada() && u.saldo >= CUSTO_REABRIR,
                "custo_reabrir", CUSTO_REABRIR, "meu_saldo", u.saldo);
        List<Map<String, Object>> narr = narracoes.stream().filter(n -> e.id.equals(n.get("ref_evento")))
                .map(n -> m("evento", n.get("evento"), "texto", n.get("texto"), "icone", n.get("icone"), "data", n.get("data"))).collect(Collectors.toList());
        return ok("partida", m("id", p.id(), "bolao_id", b.id, "ref_evento", e.id, "mandante", timeJson(e.m), "visitante", timeJson(e.v),
                        "data_br", BR.format(Instant.ofEpochSecond(e.inicio)), "fase_nome", e.faseNome, "status", e.status, "ao_vivo", e.aoVivo(),
                        "minuto", e.minuto, "gols_mandante", e.gm, "gols_visitante", e.gv),
                "gols", golsJson(e), "cartoes", e.cartoes, "narracao", narr, "revelar", revelar, "total_palpites", total,
                "participantes", parts, "artilheiro", art,
                "youtube_url", e.aoVivo() ? "https://www.youtube.com/results?search_query=" + e.m + "+x+" + e.v : "");
    }

    private Resposta lerFeed(Usuario u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> f : feed) {
            Map<Integer, String> rs = reacoes.getOrDefault((Integer) f.get("id"), Map.of());
            Map<String, Object> x = new LinkedHashMap<>(f);
            x.put("reacoes", rs.size());
            x.put("minha_reacao", rs.get(u.id));
            r.add(x);
        }
        return ok("feed", r);
    }

    private Resposta reagir(Usuario u, int id, String reacao) {
        if (feed.stream().noneMatch(f -> (Integer) f.get("id") == id)) return falha(404, "Item não encontrado.");
        Map<Integer, String> rs = reacoes.computeIfAbsent(id, k -> new HashMap<>());
        if (reacao.equals(rs.get(u.id)) || reacao.isBlank()) rs.remove(u.id); else rs.put(u.id, reacao);
        return ok("reacoes", rs.size());
    }

    private Resposta lerNarracoes(Usuario u, int bolaoId) {
        Set<String> evs = new HashSet<>();
        for (Bolao b : meusBoloes(u)) if (bolaoId == 0 || b.id == bolaoId) for (int pid : b.partidas) evs.add(partidas.get(pid).evento());
        return ok("narracoes", narracoes.stream().filter(n -> evs.contains(n.get("ref_evento")))
                .map(n -> m("evento", n.get("evento"), "texto", n.get("texto"), "icone", n.get("icone"), "data", n.get("data"))).collect(Collectors.toList()));
    }

    private Resposta classificacao(String liga) {
        JsonObject c = campeonato(liga);
        if (c == null) return falha(404, "Campeonato desconhecido.");
        List<String> cods = timesDaLiga(liga);
        List<Map<String, Object>> grupos = new ArrayList<>();
        if ("copa".equals(c.get("tipo").getAsString())) {
            for (String g : cods.stream().map(x -> str(time(x), "grupo")).filter(Objects::nonNull).distinct().sorted().collect(Collectors.toList()))
                grupos.add(m("grupo", g, "times", tabela(cods.stream().filter(x -> g.equals(str(time(x), "grupo"))).collect(Collectors.toList()), liga)));
        }
        List<Map<String, Object>> mm = eventos.values().stream().filter(e -> e.liga.equals(liga) && !"grupos".equals(e.fase) && !"liga".equals(e.fase))
                .map(e -> m("fase", e.fase, "fase_nome", e.faseNome, "data_br", BR.format(Instant.ofEpochSecond(e.inicio)), "status", e.status,
                        "ao_vivo", e.aoVivo(), "gm", e.gm, "gv", e.gv, "mandante", timeJson(e.m), "visitante", timeJson(e.v)))
                .collect(Collectors.toList());
        // the standings name the competition and its season apart ("Copa do Mundo" and "2026"), as the feed reads them
        String temporadaLiga = c.get("temporada").getAsString();
        return ok("tipo", c.get("tipo").getAsString(), "nome", c.get("nome").getAsString().replace(" " + temporadaLiga, ""), "temporada", temporadaLiga,
                "grupos", grupos, "tabela", grupos.isEmpty() ? tabela(cods, liga) : List.of(), "artilheiros", artilheiros(liga),
                "assistencias", List.of(), "melhores_terceiros", List.of(), "mata_mata", mm);
    }

    private static final List<Map<String, Object>> CONQUISTAS = List.of(
            m("chave", "primeiro_palpite", "nome", "Primeiro palpite", "descricao", "Fez o primeiro palpite", "icone", "⚽"),
            m("chave", "primeiro_bolao", "nome", "Bolão na mão", "descricao", "Entrou no primeiro bolão", "icone", "🏆"));

    private Resposta xp(Usuario u) {
        int n = nivel(u.xp), prox = n * 100;
        return ok("xp", u.xp, "nivel", m("nivel", n, "nome", nivelNome(n), "icone", "⭐", "xp", u.xp, "xp_proximo", prox,
                        "falta", prox - u.xp, "progresso", u.xp % 100, "proximo_nome", nivelNome(n + 1)),
                "conquistas", CONQUISTAS.stream().filter(c -> u.conquistas.contains(c.get("chave"))).collect(Collectors.toList()),
                "todas_conquistas", CONQUISTAS, "historico", u.xpHist);
    }

    private Resposta rankingXp(Usuario u) {
        List<Usuario> us = new ArrayList<>(usuarios.values());
        us.sort(Comparator.comparingInt((Usuario x) -> -x.xp).thenComparing(x -> x.nome));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Usuario x : us) r.add(m("pos", r.size() + 1, "nome", x.nome, "foto", x.foto, "xp", x.xp, "nivel", nivel(x.xp),
                "nivel_nome", nivelNome(nivel(x.xp)), "icone", "⭐", "eu", x == u, "moldura", x.equip.get("moldura")));
        return ok("ranking", r);
    }

    private int pikisRestante(Usuario u) {
        return PIKIS_DIA - u.pikisDia.getOrDefault(java.time.LocalDate.now(ZONA).toString(), 0);
    }

    private Resposta carteira(Usuario u) {
        return ok("saldo", u.saldo, "ganho", u.ganho, "gasto", u.gasto, "streak", u.streak, "pikis_limite", PIKIS_DIA,
                "pikis_restante", pikisRestante(u), "extrato", u.extrato);
    }

    private Resposta ricos(Usuario u) {
        List<Usuario> us = new ArrayList<>(usuarios.values());
        us.sort(Comparator.comparingInt((Usuario x) -> -x.saldo).thenComparing(x -> x.nome));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Usuario x : us) r.add(m("pos", r.size() + 1, "nome", x.nome, "foto", x.foto, "saldo", x.saldo, "eu", x == u,
                "moldura", x.equip.get("moldura"), "emoji", valorEquipado(x, "emoji"), "escudo", valorEquipado(x, "escudo")));
        return ok("ranking", r);
    }

    private Resposta transferir(Usuario u, int para, int valor) {
        Usuario d = usuarios.get(para);
        if (d == null || d == u) return recusa("Escolha outro usuário.");
        if (valor < 1) return recusa("Quantidade inválida.");
        if (valor > pikisRestante(u)) return recusa("Limite diário de " + PIKIS_DIA + " atingido.");
        if (valor > u.saldo) return recusa("Saldo insuficiente.");
        u.pikisDia.merge(java.time.LocalDate.now(ZONA).toString(), valor, Integer::sum);
        moverFzc(u, -valor, "pikis", "Enviou " + valor + " para " + d.nome);
        moverFzc(d, valor, "pikis", "Recebeu " + valor + " de " + u.nome);
        notificar(d, "Você recebeu PIKIS", u.nome + " enviou " + valor + " para você.");
        return ok("saldo", u.saldo, "pikis_restante", pikisRestante(u), "msg", "Enviado " + valor + " para " + d.nome + "!");
    }

    private JsonObject item(int id) {
        JsonArray l = dados.getAsJsonArray("loja");
        return id < 1 || id > l.size() ? null : l.get(id - 1).getAsJsonObject();
    }

    private Resposta loja(Usuario u) {
        List<Map<String, Object>> itens = new ArrayList<>();
        JsonArray l = dados.getAsJsonArray("loja");
        for (int i = 0; i < l.size(); i++) {
            JsonObject o = l.get(i).getAsJsonObject();
            String chave = o.get("chave").getAsString(), tipo = o.get("tipo").getAsString();
            itens.add(m("id", i + 1, "tipo", tipo, "chave", chave, "nome", o.get("nome").getAsString(), "descricao", o.get("descricao").getAsString(),
                    "preco", o.get("preco").getAsInt(), "valor", o.get("valor").getAsString(), "tenho", u.itens.contains(chave),
                    "equipado", chave.equals(u.equip.get(tipo))));
        }
        return ok("saldo", u.saldo, "itens", itens, "equipados", u.equip);
    }

    private Resposta comprar(Usuario u, int itemId) {
        JsonObject o = item(itemId);
        if (o == null) return recusa("Item não encontrado.");
        String chave = o.get("chave").getAsString();
        if (u.itens.contains(chave)) return recusa("Você já tem este item.");
        int preco = o.get("preco").getAsInt();
        if (u.saldo < preco) return recusa("Saldo insuficiente: faltam " + (preco - u.saldo) + " FZC.");
        moverFzc(u, -preco, "loja", "Comprou " + o.get("nome").getAsString());
        u.itens.add(chave);
        return ok("saldo", u.saldo, "msg", o.get("nome").getAsString() + " comprado!");
    }

    private Resposta equipar(Usuario u, int itemId) {
        JsonObject o = item(itemId);
        if (o == null || !u.itens.contains(o.get("chave").getAsString())) return recusa("Compre o item antes de equipar.");
        String tipo = o.get("tipo").getAsString(), chave = o.get("chave").getAsString();
        if (chave.equals(u.equip.get(tipo))) u.equip.remove(tipo); else u.equip.put(tipo, chave);
        return loja(u);
    }

    private Resposta buscar(Usuario u, String q) {
        String t = q.trim().toLowerCase();
        return ok("usuarios", usuarios.values().stream()
                .filter(x -> x != u && !t.isEmpty() && (x.nome.toLowerCase().contains(t) || x.username.toLowerCase().contains(t)))
                .map(x -> m("id", x.id, "nome", x.nome, "username", x.username, "foto", x.foto)).collect(Collectors.toList()));
    }

    private int pontosNaTabela(Evento e, String cod) {
        List<Map<String, Object>> t = tabela(timesDaLiga(e.liga), e.liga);
        return t.stream().filter(x -> cod.equals(x.get("cod"))).mapToInt(x -> (Integer) x.get("P")).findFirst().orElse(0);
    }

    private Resposta iaSugestao(Usuario u, int partidaId) {
        Partida p = partidas.get(partidaId);
        if (p == null || bolaoDe(p.bolaoId(), u) == null) return falha(404, "Jogo não encontrado.");
        Evento e = ev(p);
        int fm = 1 + pontosNaTabela(e, e.m), fv = 1 + pontosNaTabela(e, e.v);
        int pm = 75 * fm / (fm + fv), pv = 75 * fv / (fm + fv), pe = 100 - pm - pv;
        return ok("mandante", timeJson(e.m), "visitante", timeJson(e.v),
                "analise", m("prob_mandante", pm, "prob_empate", pe, "prob_visitante", pv,
                        "placar", m("mandante", pm > pv ? 1 : 0, "visitante", pv > pm ? 1 : 0), "risco", Math.abs(pm - pv) < 10 ? "alto" : "médio",
                        "comentario", "Pela campanha na tabela.", "fonte", "tabela"));
    }

    private Resposta iaPerfil(Usuario u) {
        int apostas = 0, acertos = 0, exatos = 0;
        for (Map.Entry<String, Aposta> x : this.apostas.entrySet()) {
            if (!x.getKey().endsWith(":" + u.id) || x.getValue().m < 0) continue;
            Evento e = ev(partidas.get(Integer.parseInt(x.getKey().split(":")[0])));
            if (!e.encerrada()) continue;
            apostas++;
            if (Integer.signum(x.getValue().m - x.getValue().v) == Integer.signum(e.gm - e.gv)) acertos++;
            if (x.getValue().m == e.gm && x.getValue().v == e.gv) exatos++;
        }
        int taxa = apostas == 0 ? 0 : 100 * acertos / apostas;
        return ok("perfil", apostas == 0 ? "Ainda sem jogos encerrados para analisar." : "Acertou " + taxa + "% dos resultados.",
                "estatisticas", m("taxa_acerto", taxa, "maior_sequencia", 0, "placares_exatos", exatos, "prob_top10", 0, "prob_campeao", 0));
    }

    private Resposta sync(JsonObject body) {
        if (body.has("temporada") && !body.get("temporada").getAsString().isBlank()) temporada = body.get("temporada").getAsString();
        carregarEventos();
        ultimaSync = BR.format(Instant.now());
        return ok();
    }

    private Map<String, Object> adminPartida(Evento e) {
        return m("id_evento", e.id, "mandante", timeJson(e.m), "visitante", timeJson(e.v), "data_br", BR.format(Instant.ofEpochSecond(e.inicio)),
                "status", e.status, "gols_mandante", e.gm, "gols_visitante", e.gv);
    }

    private Resposta adminPartidas(String busca) {
        String t = busca.trim().toLowerCase();
        return ok("partidas", eventos.values().stream().filter(e -> t.isEmpty() || (e.id + " " + e.m + " " + e.v + " "
                        + time(e.m).get("nome").getAsString() + " " + time(e.v).get("nome").getAsString()).toLowerCase().contains(t))
                .sorted(Comparator.comparingLong(e -> e.inicio)).map(this::adminPartida).collect(Collectors.toList()));
    }

    private int boloesCom(Evento e) {
        return (int) boloes.values().stream().filter(b -> !b.excluido && b.partidas.stream().anyMatch(pid -> partidas.get(pid).evento().equals(e.id))).count();
    }

    private Resposta encerrar(String idEvento, int gm, int gv) {
        Evento e = eventos.get(idEvento);
        if (e == null) return falha(404, "Jogo não encontrado.");
        if (gm < 0 || gv < 0) return falha(400, "Placar inválido.");
        e.gm = gm; e.gv = gv; e.status = "encerrada"; e.minuto = null;
        narrar(e, "fim", "Fim de jogo: " + placarTexto(e) + ".", "🏁");
        noFeed("resultado", "Resultado: " + placarTexto(e), "⚽", null);
        for (Bolao b : boloes.values()) if (!b.excluido)
            for (int pid : b.partidas) if (partidas.get(pid).evento().equals(e.id))
                for (int uid : b.membros.keySet()) notificar(usuarios.get(uid), "Resultado", placarTexto(e) + " — ranking do " + b.nome + " atualizado.");
        return ok("salvos", boloesCom(e));
    }

    private Resposta reapurar(int partidaId) {
        Partida p = partidas.get(partidaId);
        if (p == null) return falha(404, "Jogo não encontrado.");
        Evento e = ev(p);
        // points are computed from the recorded score whenever they are read
        return ok("salvos", boloesCom(e));
    }

    private Resposta adminGols(String idEvento) {
        Evento e = eventos.get(idEvento);
        if (e == null) return falha(404, "Jogo não encontrado.");
        List<Map<String, Object>> jogs = new ArrayList<>();
        for (String c : List.of(e.m, e.v)) for (JsonObject j : jogadores(c))
            jogs.add(m("nome", j.get("nome").getAsString(), "cod", c, "lado", c.equals(e.m) ? "mandante" : "visitante"));
        return ok("gols", e.gols.stream().map(g -> m("id", g.id, "jogador", g.jogador, "lado", g.lado, "contra", g.contra, "manual", g.manual))
                        .collect(Collectors.toList()), "jogadores", jogs, "mandante_cod", e.m, "visitante_cod", e.v);
    }

    private void placarDosGols(Evento e) {
        if (!e.encerrada() && !e.aoVivo()) return;
        e.gm = (int) e.gols.stream().filter(g -> !"visitante".equals(g.lado)).count();
        e.gv = (int) e.gols.stream().filter(g -> "visitante".equals(g.lado)).count();
    }

    private Resposta adicionarGol(JsonObject body) {
        Evento e = eventos.get(body.get("id_evento").getAsString());
        if (e == null) return falha(404, "Jogo não encontrado.");
        Gol g = new Gol();
        g.id = seq++; g.jogador = body.get("jogador").getAsString().trim(); g.lado = body.get("lado").getAsString(); g.manual = true;
        if (g.jogador.isEmpty()) return falha(400, "Informe o jogador.");
        e.gols.add(g);
        placarDosGols(e);
        narrar(e, "gol", "Gol de " + g.jogador + "!", "⚽");
        return ok();
    }

    private Resposta removerGol(int golId) {
        for (Evento e : eventos.values())
            if (e.gols.removeIf(g -> g.id == golId)) { placarDosGols(e); return ok(); }
        return falha(404, "Gol não encontrado.");
    }

    private Resposta push(JsonObject body) {
        String t = body.get("titulo").getAsString().trim(), msg = body.get("mensagem").getAsString().trim();
        if (t.length() < 2 || msg.length() < 2) return recusa("Informe título e mensagem.");
        for (Usuario x : usuarios.values()) notificar(x, t, msg);
        return ok("salvos", (int) usuarios.values().stream().mapToLong(x -> x.push.size()).sum());
    }

    private Resposta adminIaSugestao(String idEvento) {
        Evento e = eventos.get(idEvento);
        if (e == null) return recusa("Jogo não encontrado.");
        List<Map<String, Object>> gols = e.gols.stream().map(g -> m("jogador", g.jogador, "lado", g.lado, "contra", g.contra)).collect(Collectors.toList());
        String placar = e.gm == null ? "" : e.gm + "x" + e.gv;
        return ok("placar", placar, "total_gols", gols.size(), "bate", e.gm != null && e.gm + e.gv == gols.size(), "gols", gols, "cartoes", e.cartoes);
    }

    private Resposta iaAplicar(JsonObject body) {
        Evento e = eventos.get(body.get("id_evento").getAsString());
        if (e == null) return falha(404, "Jogo não encontrado.");
        e.gols.clear();
        for (JsonElement x : body.getAsJsonArray("gols")) {
            JsonObject o = x.getAsJsonObject();
            Gol g = new Gol();
            g.id = seq++; g.jogador = o.get("jogador").getAsString(); g.lado = o.get("lado").getAsString();
            g.contra = o.has("contra") && o.get("contra").getAsBoolean();
            e.gols.add(g);
        }
        e.cartoes.clear();
        for (JsonElement x : body.getAsJsonArray("cartoes")) {
            JsonObject o = x.getAsJsonObject();
            e.cartoes.add(m("lado", o.get("lado").getAsString(), "jogador", o.get("jogador").getAsString(), "tipo", o.get("tipo").getAsString()));
        }
        placarDosGols(e);
        return ok();
    }
}
