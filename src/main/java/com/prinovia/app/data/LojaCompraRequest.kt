package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

// ─── Request / Response da loja ──────────────────────────────────────────────
data class LojaCompraRequest(
    @SerializedName("item_id") val itemId: Int
)
