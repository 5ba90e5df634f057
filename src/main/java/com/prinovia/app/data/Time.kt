/*
 * Team entry holding a cod, a nome and a bandeira, all defaulting to empty strings.
 */
package com.prinovia.app.data

data class Time(val cod: String = "", val nome: String = "", val bandeira: String = "")
