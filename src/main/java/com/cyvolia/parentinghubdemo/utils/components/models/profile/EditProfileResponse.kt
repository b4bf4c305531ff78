/*
 * Response to a profile edit, carrying only the shared error flag and message.
 */
package com.cyvolia.parentinghubdemo.utils.components.models.profile

import com.cyvolia.parentinghubdemo.utils.services.api.BaseApiResponse

class EditProfileResponse : BaseApiResponse()
