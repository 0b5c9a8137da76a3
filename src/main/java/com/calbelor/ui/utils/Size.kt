/*
 * Holds an integer width and height, compared by value.
 */
package com.calbelor.ui.utils

data class Size(val width: Int, val height: Int)
