/*
 * Both extensions return LayoutInflater.from, the view group one using the group's own context.
 */
package com.evsanor.dravino.android.extenstions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

fun ViewGroup.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)
