package image.request

import app.express.ExpressRepository

/**
 * The express sections' source, built on the express repository (SwitchingProvider 9); the
 * express preview keeps it as its session store.
 */
class SectionsSource(val expressRepository: ExpressRepository)
