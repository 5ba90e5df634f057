/*
 * Keeps the session and local settings in a private SharedPreferences file, and every property
 * reads or writes its own key directly. Several accounts are stored as a JSON list under
 * "accounts", with one entry per email and the most recent first. registrarConta, ativarConta and
 * removerConta copy one entry into the single active set of token, nome, foto and tipo keys.
 */
package com.prinovia.app.data

import android.content.Context
import com.prinovia.app.BolaoApp
import com.google.gson.Gson

/** Sessão e preferências locais do app (SharedPreferences). */
object Session {

    /**
     * Lazy, so BolaoApp.appContext must be set before any member of Session is first used.
     */
    private val prefs by lazy {
        BolaoApp.appContext.getSharedPreferences("bolao_session", Context.MODE_PRIVATE)
    }

    /** URL base do servidor; ao gravar, remove espaços e garante a barra final. */
    var baseUrl: String?
        get() = prefs.getString("base_url", null)
        set(v) {
            val s = v?.trim()?.let { if (it.isNotEmpty() && !it.endsWith("/")) "$it/" else it }
            prefs.edit().putString("base_url", s).apply()
        }

    var token: String?
        get() = prefs.getString("token", null)
        set(v) = prefs.edit().putString("token", v).apply()

    var nome: String?
        get() = prefs.getString("nome", null)
        set(v) = prefs.edit().putString("nome", v).apply()

    var fotoUrl: String?
        get() = prefs.getString("foto", null)
        set(v) = prefs.edit().putString("foto", v).apply()

    var tipo: String?
        get() = prefs.getString("tipo", null)
        set(v) = prefs.edit().putString("tipo", v).apply()

    var tema: String
        get() = prefs.getString("tema", "sistema") ?: "sistema"
        set(v) = prefs.edit().putString("tema", v).apply()

    var notificacoesAtivas: Boolean
        get() = prefs.getBoolean("notif_ativas", true)
        set(v) = prefs.edit().putBoolean("notif_ativas", v).apply()

    val estaLogado: Boolean get() = !token.isNullOrEmpty()
    val ehAdmin: Boolean get() = tipo == "admin"

    fun salvarUsuario(u: Usuario) {
        nome = u.nome; fotoUrl = u.foto; tipo = u.tipo
        // A blank email skips registration, so the account is updated but never added to the list.
        token?.let { if (u.email.isNotBlank()) registrarConta(it, u.email, u.nome, u.foto, u.tipo) }
    }

    // ----- Multi-conta: tokens guardados por e-mail -----

    private val gson by lazy { Gson() }

    fun listarContas(): List<Account> {
        val s = prefs.getString("accounts", null) ?: return emptyList()
        // Missing or malformed JSON both give an empty list.
        return try { gson.fromJson(s, Array<Account>::class.java)?.toList() ?: emptyList() } catch (e: Exception) { emptyList() }
    }

    private fun salvarContas(l: List<Account>) {
        prefs.edit().putString("accounts", gson.toJson(l)).apply()
    }

    fun registrarConta(token: String, email: String, nome: String, foto: String, tipo: String) {
        // A case-insensitive email match replaces the old entry, and the new one goes to index 0.
        val todas = listarContas().filterNot { it.email.equals(email, true) }.toMutableList()
        todas.add(0, Account(token, email, nome, foto, tipo))
        salvarContas(todas)
        this.token = token; this.nome = nome; this.fotoUrl = foto; this.tipo = tipo
    }

    fun ativarConta(token: String) {
        // An unknown token does nothing and leaves the active session unchanged.
        val c = listarContas().firstOrNull { it.token == token } ?: return
        this.token = c.token; nome = c.nome; fotoUrl = c.foto; tipo = c.tipo
    }

    /** Remove a conta; retorna true se havia outra e passou a ativá-la. */
    fun removerConta(token: String): Boolean {
        val todas = listarContas().filterNot { it.token == token }
        salvarContas(todas)
        // The active session changes only if the removed token was the active one. It returns true
        // when the first remaining account is activated, and false when no accounts remain and the
        // active keys are cleared.
        return if (this.token == token) {
            if (todas.isNotEmpty()) { ativarConta(todas[0].token); true }
            else { prefs.edit().remove("token").remove("nome").remove("foto").remove("tipo").apply(); false }
        } else false
    }

    /**
     * Removes only the active account, and returns false when there is no token.
     */
    fun limpar(): Boolean = token?.let { removerConta(it) } ?: false
}
