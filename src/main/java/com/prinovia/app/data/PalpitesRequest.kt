/*
 * Wraps a list of outgoing predictions into one request body.
 */
package com.prinovia.app.data

data class PalpitesRequest(val palpites: List<PalpiteEnvio>)
