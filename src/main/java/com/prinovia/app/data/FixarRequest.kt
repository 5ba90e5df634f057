/*
 * Carries a single bolaoId, which Gson reads and writes under the JSON key bolao_id.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class FixarRequest(
    @SerializedName("bolao_id") val bolaoId: Int
)
