/*
 * Request body with three required, non-null strings: chave, nome and cidade.
 */
package com.prinovia.app.data

data class PixConfigRequest(val chave: String, val nome: String, val cidade: String)
