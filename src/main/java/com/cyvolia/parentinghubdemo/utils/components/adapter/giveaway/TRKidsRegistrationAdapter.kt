/*
 * Shows one editable form row per child in a RecyclerView, backed by an AsyncListDiffer list of
 * TRSubmitModel.Children. Each bind fills the name, gender and birth-date fields from the item. It
 * then attaches listeners that write edits back into that same item and report it, with its
 * position, through UpdateOnTextListener.requestDataChange. Birth dates come from a
 * DatePickerDialog written as dd-MM-yyyy text, which the birth-date watcher parses to compare
 * against today. Row count and bound items both come from diffUtil.currentList, so callers change
 * the data through diffUtil.
 */
package com.cyvolia.parentinghubdemo.utils.components.adapter.giveaway

import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Const.Companion.setText
import com.cyvolia.parentinghubdemo.utils.commons.Const.Companion.text
import com.cyvolia.parentinghubdemo.utils.commons.Utils.Companion.validate
import com.cyvolia.parentinghubdemo.utils.components.models.giveaway.TRSubmitModel
import kotlinx.android.synthetic.main.item_kids_biodata.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TRKidsRegistrationAdapter(private val onDataChangedListener: UpdateOnTextListener): RecyclerView.Adapter<TRKidsRegistrationAdapter.ViewHolder>()
{
    private lateinit var datePicker : DatePickerDialog

    private var onNewData : ((TRSubmitModel)->Unit)? = null

    /**
     * Rows count as the same child when their ids match, and are redrawn only when the old and new
     * items are not equal.
     */
    private val diffCallback= object : DiffUtil.ItemCallback<TRSubmitModel.Children>(){
        override fun areItemsTheSame(oldItem: TRSubmitModel.Children, newItem: TRSubmitModel.Children): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TRSubmitModel.Children, newItem: TRSubmitModel.Children): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * getItemCount and onBindViewHolder both read currentList, so new data must be submitted
     * through this differ to be shown.
     */
    val diffUtil = AsyncListDiffer(this,diffCallback)

    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
    {
        // The text watchers of the last bind, taken off before a rebind sets this row's texts.
        private var nameWatcher: TextWatcher? = null
        private var birthDayWatcher: TextWatcher? = null

        // Rebinds a possibly recycled row to item at currentPosition. The old watchers come off
        // before the texts are set, so writing this item's values does not fire the previous
        // bind's watchers and copy them into another child.
        fun bind(currentPosition: Int,item: TRSubmitModel.Children){

            nameWatcher?.let { itemView.boxNameKids.editText?.removeTextChangedListener(it) }
            birthDayWatcher?.let { itemView.boxKidsBirthDay.editText?.removeTextChangedListener(it) }
            itemView.boxNameKids.setText(item.name ?: "")
            itemView.boxGenderSelection.setText(item.gender)
            itemView.boxKidsBirthDay.setText(item.dateOfBirth ?: "")

        // The dropdown offers two fixed choices, and a pick stores the chosen string as the item's
        // gender.
        val listGender = listOf("Male","Female")
            val adapter = ArrayAdapter(itemView.context, android.R.layout.simple_dropdown_item_1line,listGender)

            itemView.boxGenderSelection.setAdapter(adapter)
            itemView.boxKidsBirthDay.editText?.setOnClickListener {
                // The dialog is shared by all rows, so it is made for this row when it opens.
                initCalendarDialog(itemView.context, itemView.boxKidsBirthDay)
                datePicker.show()
            }



            // The row's own item takes the edits, so the list keeps them and a rebind shows them.
            val children  = item
            // The hint counts from one, so position 0 shows "Nama anak ke-1".
            itemView.boxNameKids.hint = "Nama anak ke-${currentPosition+1}"

            itemView.boxNameKids.validate(max = 100, min = 1, inputType = 2)

            itemView.boxNameKids.editText?.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Each change stores the field's current text in the item and reports it with the
                // position captured at this bind.
                override fun afterTextChanged(s: Editable?) {
                    children.name = itemView.boxNameKids.text()

                    if(s.toString().isNotEmpty()) itemView.boxNameKids.isErrorEnabled = false

                    onDataChangedListener.requestDataChange(children, currentPosition)
                }
            }.also { nameWatcher = it })

            itemView.boxKidsBirthDay.editText?.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // convertStringToLong returns 0 when parsing fails, so an empty text is never
                    // later than today and falls through to the empty check. Only a parsed date
                    // after today's dd-MM-yyyy value gets the first error.
                    children.dateOfBirth = itemView.boxKidsBirthDay.text()

                    // The birth date must not lie after today
                    if(s.toString().convertStringToLong() > Calendar.getInstance().time.convertToSimple().convertStringToLong())
                    {
                        itemView.boxKidsBirthDay.error = "Umur Kelahiran Anak Tidak boleh melebihi Tanggal hari ini"
                    }
                    else if(s.toString().isEmpty())
                    {
                        itemView.boxKidsBirthDay.error = "Mohon isi kolom tanggal lahir anak"
                    }
                    else
                    {
                        itemView.boxKidsBirthDay.isErrorEnabled = false
                    }
                    // Once a date is present, the hint switches to a fixed label.
                    if(s.toString().isNotEmpty()) itemView.boxKidsBirthDay.hint = "Tanggal Lahir"

                    onDataChangedListener.requestDataChange(children, currentPosition)
                }
            }.also { birthDayWatcher = it })


            // A tap opens the dropdown list at once, so the field works as a picker.
            itemView.boxGenderSelection.setOnClickListener {
                itemView.boxGenderSelection.showDropDown()

            }

            itemView.boxGenderSelection.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, l ->
                children.gender = adapterView.getItemAtPosition(position).toString()
                onDataChangedListener.requestDataChange(children, currentPosition)
            }

            // This watcher only clears the gender layout's error once text appears. The gender
            // value itself is stored by the item click listener.
            itemView.boxGenderSelection.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    if(s.toString().isNotEmpty()) itemView.KidsGenderChoice.isErrorEnabled = false
                }

            })


        }

    }

    /**
     * Builds a date dialog that writes the picked date into view as dd-MM-yyyy text.
     */
    private fun initCalendarDialog(context : Context, view: TextInputLayout)
    {
        val calendarNow = Calendar.getInstance()
        val year = calendarNow.get(Calendar.YEAR)
        val month = calendarNow.get(Calendar.MONTH)
        val day = calendarNow.get(Calendar.DATE)

        // The dialog opens on the current date. It is held in a single adapter-wide field, and
        // each call (one per opening) replaces it.
        datePicker = DatePickerDialog(
            context,
            { _, y, m, d ->
                val month = m.plus(1)
                // The dialog's month is zero-based, so it is raised by one, and single digits get
                // a leading zero. For example, day 5 with month index 2 gives "05-03-" followed by
                // the year, the form convertStringToLong parses.
                val day = if (d.toString().length < 2) "0$d" else d.toString()
                val tempFinalDate =
                    "$day-${if (month.toString().length == 2) "$month" else "0$month"}-$y"

                // Setting the text fires the birth-date watcher, which checks the date and reports
                // the change.
                view.setText(tempFinalDate)
            }, year, month, day
        )




        // On cancel the dialog is dismissed, leaving the field's text unchanged.
        datePicker.setOnCancelListener {
            datePicker.dismiss()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kids_biodata, parent, false))
    }

    override fun getItemCount(): Int {
        return diffUtil.currentList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, diffUtil.currentList[position])
    }

    /**
     * Parses with the device locale. A parse failure, including on an empty string, or a null
     * result yields 0, the earliest value a comparison can see.
     */
    fun String.convertStringToLong(format: String = "dd-MM-yyyy"): Long {

        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return try {
            sdf.parse(this)?.time ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Produces dd-MM-yyyy text by reparsing the Date's toString output with the English pattern
     * and formatting it in Asia/Jakarta time. If parse returns null, the current time is formatted
     * instead.
     */
    fun Date.convertToSimple(format: String = "EEE MMM dd HH:mm:ss zzz yyyy" , toFormat: String = "dd-MM-yyyy"): String {
        val fromFormat = SimpleDateFormat(format, Locale.ENGLISH)
        val toValidFormat = SimpleDateFormat(toFormat, Locale.getDefault())
        toValidFormat.timeZone = TimeZone.getTimeZone("Asia/Jakarta")
        return toValidFormat.format(fromFormat.parse(this.toString()) ?: Calendar.getInstance().time)

    }





    /**
     * Called after each edit with the edited child and its bound position. The adapter's own calls
     * always pass the non-null item.
     */
    interface UpdateOnTextListener{
        fun requestDataChange(data :TRSubmitModel.Children?, position: Int)
    }

}
