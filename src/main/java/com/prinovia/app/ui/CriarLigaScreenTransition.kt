/*
 * Picks the AnimatedContent transition for integer-keyed states by comparing the target state with
 * the initial one, so the entering and leaving content slide and fade together.
 */
package com.prinovia.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

/**
 * Each offset lambda receives the content's full width, and positive values are offscreen to the
 * right. Forward entry comes from the right and forward exit leaves to the left.
 */
private val enterForward: (Int) -> Int = { it }
private val exitForward: (Int) -> Int = { -it }
private val enterBackward: (Int) -> Int = { -it }

// Slides in the advancing direction when moving to a later step, the opposite way otherwise.
internal object CriarLigaScreenTransition : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Int>): ContentTransform {
        // Equal states take the backward branch too, for example 2 to 2, as well as 3 to 1.
        return if (scope.targetState > scope.initialState) {
            (slideInHorizontally(initialOffsetX = enterForward) + fadeIn()) togetherWith
                    (slideOutHorizontally(targetOffsetX = exitForward) + fadeOut())
        } else {
            (slideInHorizontally(initialOffsetX = enterBackward) + fadeIn()) togetherWith
                    (slideOutHorizontally(targetOffsetX = { it }) + fadeOut())
        }
    }
}
