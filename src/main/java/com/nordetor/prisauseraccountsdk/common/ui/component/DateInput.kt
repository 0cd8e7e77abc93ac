/*
 * Shows a read-only date field whose text is the caller's date, formatted in Spanish, and opens
 * the platform date picker when the field gains focus or its calendar icon is tapped. A remembered
 * flag controls whether the dialog exists. Choosing a day writes it into a remembered Calendar,
 * clears the flag and passes the resulting Date to onDateTimeSelected. The field shows the new
 * date only after the caller passes it back in as selectedDateTime.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.common.extensions.isNull
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun DateInput(
    modifier: Modifier = Modifier,
    hint: String = "Fecha",
    selectedDateTime: Date?,
    error: String = "",
    enabled: Boolean = true,
    visible: Boolean = true,
    onDateTimeSelected: (Date) -> Unit
) {
    // Returning before any remember call means the dialog flag and calendar are not kept while
    // hidden and start fresh when shown again.
    if (!visible) return


    val datePickerDialogVisible = remember { mutableStateOf(false) }
    // Starts at the current instant rather than selectedDateTime, and later keeps the last picked
    // day; set(year, month, day) leaves the time of day unchanged, so the emitted Date carries the
    // hour at which this Calendar was created.
    val date_ = remember {mutableStateOf( Calendar.getInstance())}


    // When disabled, both the icon and focus do nothing.
    val openDatePicker = {  if(enabled) datePickerDialogVisible.value = true }

    if (datePickerDialogVisible.value) {
        val context = LocalContext.current
        // The month is zero-based in both DatePicker and Calendar, so it passes straight through;
        // March arrives as 2.
        val setDate = { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            //Seteo la fecha seleccionada
            date_.value.set(year, month, dayOfMonth)
            //Oculto el Date Picker
            datePickerDialogVisible.value = false

            onDateTimeSelected(date_.value.time)
        }
        // The effect runs once each time the flag turns true; when the flag turns false this
        // branch leaves composition and onDispose closes the dialog.
        DisposableEffect(Unit) {
            val datePickerDialog = DatePickerDialog(
                context,
                R.style.CustomDatePickerDialog,
                setDate,
                date_.value[Calendar.YEAR],
                date_.value[Calendar.MONTH],
                date_.value[Calendar.DAY_OF_MONTH])

            datePickerDialog.show()
            // Back or outside-tap cancels must also clear the flag; otherwise a later
            // openDatePicker would set true to true, nothing would recompose, and the dialog would
            // not reappear.
            datePickerDialog.setOnDismissListener() { datePickerDialogVisible.value = false }
            onDispose { datePickerDialog.dismiss() }
        }
    }


    var isFocused = remember { mutableStateOf(false) }
    val focusManager: FocusManager = LocalFocusManager.current


    // Focusing the field opens the picker and releases the focus again
    LaunchedEffect(isFocused.value, block = {
        if (isFocused.value) {
            openDatePicker()
            // Dropping focus makes the field report false, so the next tap yields a new true and
            // relaunches this effect.
            focusManager.clearFocus()
        }
    })



    Box(modifier = modifier
        .height(72.dp)
        .fillMaxWidth()) {


        // Read-only, so the text changes only through selectedDateTime.
        CustomInput(
            text = humanDate(selectedDateTime),
            label = hint,
            enabled = enabled,
            modifier = Modifier,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            trailingIcon = {
                IconButton(onClick = { openDatePicker() }
                ) {
                    Icon(
                        tint = Black,
                        painter = painterResource(id = R.drawable.ic_login_error_calendar),
                        contentDescription = "Date"
                    )
                }
            },
            onFocusChanged = {
                          isFocused.value = it
            },
            error = error,
            readOnly = true,
            singleLine = true
        )
    }
}

@Preview(showBackground = true)
@Composable
fun DateTimeInputFieldPreview() {
    DateInput(selectedDateTime = Date(), onDateTimeSelected = {})
}

/**
 * Same field with an error message shown beneath it.
 */
@Preview(showBackground = true)
@Composable
fun DateTimeInputFieldPreview2() {
    DateInput(selectedDateTime = Date(), error = "Error en la fecha", onDateTimeSelected = {})
}





/**
 * Gives an empty string for null; otherwise the day without a leading zero and the full Spanish
 * month name, e.g. "5 de marzo de" followed by the year.
 */
private fun humanDate(date: Date?): String {
    val dateFormat: DateFormat = SimpleDateFormat("d 'de' MMMM 'de' yyyy", Locale("es", "ES"))

    if(date.isNull()) return  ""
    return dateFormat.format(date) ?: ""
}
