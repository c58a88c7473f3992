package viewmodel

/** The view model the web fragments share with their activity. */
class SharedViewModel : BaseViewModel()
