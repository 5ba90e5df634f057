/*
 * Uses each participant's id as its lazy list item key.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.OnlineParticipante

private object ParticipanteIdKey : (OnlineParticipante) -> Any {
    override fun invoke(p: OnlineParticipante): Any = p.id
}
