/*
 * Request body that carries one temporada string.
 */
package com.prinovia.app.data

data class TemporadaRequest(val temporada: String)
