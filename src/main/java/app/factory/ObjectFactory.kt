/*
 * Supplies a new Logger2 on every invoke; INSTANCE is one shared factory.
 */
package app.factory

import app.logging.Logger2

class ObjectFactory : () -> Logger2 {
    override fun invoke(): Logger2 { return Logger2() }

    companion object { val INSTANCE = ObjectFactory() }
}
