/*
 * Request that wraps a single message string.
 */
package com.prinovia.app.data

/**
 * mensagem has no default, so every request must supply it.
 */
data class ChatRequest(val mensagem: String)
