package com.evsanor.dravino.android.core

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

/** Whether the issue is a free sample of its title: a downloaded sample issue of My Library. */
fun NewspaperIssueDescription.isSampleIssue(): Boolean = (this as? MyLibraryItem)?.isSample == true
