/*
 * Holds a parser and three more values for a later call to Kl.a; the constructor used fixes which
 * of two argument orders that call gets.
 */
package app.dispatch5

import com.inmobi.media.Kl

import org.xmlpull.v1.XmlPullParser

import kotlin.jvm.internal.v0

class XmlParseTask : () -> Any? {

	val code: Int
	val target: XmlPullParser
	val _argument: Kl
	val _x: v0
	val _y: v0

	constructor(target: XmlPullParser, argument: Kl, x: v0, y: v0) {
		this.code = 1
		this.target = target
		this._argument = argument
		this._x = x
		this._y = y
	}

	/**
	 * Differs from the first constructor only by taking x before argument. Code 0 keeps that order
	 * when invoke() runs.
	 */
	constructor(target: XmlPullParser, x: v0, argument: Kl, y: v0) {
		this.code = 0
		this.target = target
		this._x = x
		this._argument = argument
		this._y = y
	}

	// the constructor used decides the argument order passed on
	override fun invoke(): Any? {
		return when(code) {
			0 -> {
				Kl.a(target, _x, _argument, _y)
			}
			else -> {
				Kl.a(target, _argument, _x, _y)
			}
		}
	}
}
