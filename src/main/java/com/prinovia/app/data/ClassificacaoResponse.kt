/*
 * Standings reply read with Gson, holding groups, a table, scorer and assist lists and knockout
 * games. Every property has a default, so fields missing from the JSON keep empty lists, ok false
 * and tipo copa.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class ClassificacaoResponse(
    val ok: Boolean = false,
    val tipo: String = "copa",
    val nome: String = "",
    val temporada: String = "",
    val grupos: List<Grupo> = emptyList(),
    val tabela: List<TimeGrupo> = emptyList(),
    val artilheiros: List<Artilheiro> = emptyList(),
    val assistencias: List<Artilheiro> = emptyList(),
    @SerializedName("melhores_terceiros")
    val melhoresTerceiros: List<TimeGrupo> = emptyList(),
    @SerializedName("mata_mata")
    val mataMata: List<MataMataJogo> = emptyList()
)
