package com.prinovia.stub;
class Placeholder {}
