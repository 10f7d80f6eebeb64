/*
 * Gives Gson the full generic type List of clsDosyaIstatistikleri for parsing a JSON array; the
 * constructor ignores its argument.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.clsDosyaIstatistikleri;

import java.util.List;

public class FileStatisticsTypeToken extends TypeToken<List<clsDosyaIstatistikleri>> {
    public FileStatisticsTypeToken(KullanimBilgileriFragment.LoadFileStatsTask context){
    }
}
