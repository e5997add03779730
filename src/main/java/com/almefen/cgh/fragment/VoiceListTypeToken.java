/*
 * Captures the type ArrayList<ALlVoice> so Gson parses the JSON array into ALlVoice objects.
 */
package com.almefen.cgh.fragment;

import com.google.gson.reflect.TypeToken;
import com.almefen.cgh.entity.ALlVoice;

import java.util.ArrayList;

class VoiceListTypeToken extends TypeToken<ArrayList<ALlVoice>> {
}
