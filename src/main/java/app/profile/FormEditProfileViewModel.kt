package app.profile

/** The edit-profile form's view model: SessionCollector (kind 17) validates the form on each change. */
interface FormEditProfileViewModel {
    val validator: Validator

    fun interface Validator {
        fun validate()
    }
}
