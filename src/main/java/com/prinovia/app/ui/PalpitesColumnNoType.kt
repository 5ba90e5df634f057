/*
 * Returns null for any item, so every item shares one content type.
 */
package com.prinovia.app.ui

internal val PalpitesColumnNoType: (Any?) -> Any? = { null }
