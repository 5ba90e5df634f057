/*
 * Gson request body that sends a single gol id under the key gol_id.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class RemGolRequest(@SerializedName("gol_id") val golId: Int)
