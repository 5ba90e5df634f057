/*
 * Loads home data through the repository and publishes it to Compose state only on success.
 */
package com.prinovia.app.ui

import androidx.compose.runtime.MutableState

import com.prinovia.app.data.HomeResponse
import com.prinovia.app.data.Repository

internal suspend fun loadHome(repo: Repository, dataState: MutableState<HomeResponse?>) {
    repo.home().onSuccess { dataState.value = it }
}
