/*
 * Holds a shared callback that does nothing when invoked.
 */
package com.prinovia.app.ui

private val PerfilScreenNoOp: () -> Unit = {}
