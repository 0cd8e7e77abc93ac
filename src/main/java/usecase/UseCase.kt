package usecase

/** Base class of the app's use cases (velritra.OfflineModeCheck). */
abstract class UseCase
