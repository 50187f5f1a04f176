/*
 * Exposes the audio-context factory from the extension API package as a function-typed value.
 */
package io.dcloud.uniapp.extapi

import uts.sdk.modules.DCloudUniCreateInnerAudioContext.InnerAudioContext
import uts.sdk.modules.DCloudUniCreateInnerAudioContext.createInnerAudioContext as uni_createInnerAudioContext

val createInnerAudioContext: () -> InnerAudioContext = uni_createInnerAudioContext
