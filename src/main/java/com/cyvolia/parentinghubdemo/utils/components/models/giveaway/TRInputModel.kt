/*
 * Mutable applicant input: id defaults to 0, the other scalars to null, and children start as an
 * empty list of TRSubmitModel.Children.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.giveaway

data class TRInputModel(
    var id: Int? = 0,
    var name: String? = null,
    var username: String? = null,
    var email: String? = null,
    var instagram: String? = null,
    var address: String? = null,
    var whatsappNumber: String? = null,
    var childrens: List<TRSubmitModel.Children> = emptyList(),
    var reason: String? = null
){
    /**
     * Unlike the outer class, these fields default to empty strings rather than null.
     */
    data class ChildModel(
        var name: String? = "",
        var dateOfBirth: String? = "",
        var gender: String? = ""
    )
}
