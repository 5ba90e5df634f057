package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

import com.prinovia.app.data.HomeBolao
import com.prinovia.app.data.HomeResponse
import com.prinovia.app.data.Repository

// Toggles the pin of the bolão, then reloads the home data; the state only changes when the reload succeeds.
internal suspend fun fixarBolaoAndReload(
    repo: Repository,
    bolao: HomeBolao,
    state: MutableState<HomeResponse?>,
): Unit {
    // The pin is toggled before the reload so the reload reflects the new pin.
    repo.fixarBolao(bolao.id)
    val result = repo.home()
    if (!result.isSuccess) return
    // getOrThrow cannot throw here because failures returned above.
    state.value = result.getOrThrow()
}
