/*
 * Returns null for any item, so all row items share one content type.
 */
package com.prinovia.app.ui

internal val PalpitesRowNoType: (Any?) -> Any? = { null }
