package com.prinovia.app;

import kotlinx.coroutines.test.TestDispatcher;

/** TestDispatcher's constructor is internal to Kotlin; DespachoPrincipal reaches it through this class. */
abstract class DespachoBase extends TestDispatcher {
}
