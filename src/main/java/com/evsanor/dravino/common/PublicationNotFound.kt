/*
 * Exception with no message or fields, raised to signal a missing publication.
 */
package com.evsanor.dravino.common

class PublicationNotFound : Exception()
