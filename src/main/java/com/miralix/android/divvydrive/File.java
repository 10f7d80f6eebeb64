/*
 * Holds one file entry's fields as plain strings and numbers, with setters that unescape names and
 * derive thumbnail paths.
 */
package com.miralix.android.divvydrive;

public class File
{
	public String fileID;
	public String adi;
	public String dosyaTuru;
	public String tarih;
	public String size;
	public String klasorRef;
	public String dosyaTempID;
	public String islemTipi;
	public String thumbnailYoluForImage;
	public String thumbnailYoluForBigImage;
	public String islemTarihi;
	public boolean yuklemeIstegindenMiYuklendi;
	public int gercekBoyut;

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getAdi() {
		return adi;
	}
	public void setAdi(String adi) {
		// Unescapes &amp;, &lt; and &gt;, with &amp; first. For example, "a&amp;b" is stored as
		// "a&b". "&amp;lt;" ends up as "<", because it is unescaped twice.
		adi = adi.replace("&amp;","&").replace("&lt;", "<").replace("&gt;",">"); 
		this.adi = adi;
	}
	public String getDosyaTuru() {
		return dosyaTuru;
	}
	public void setDosyaTuru(String dosyaTuru) {
		this.dosyaTuru = dosyaTuru;
	}
	public String getTarih() {
		return tarih;
	}
	public void setTarih(String tarih) {
		this.tarih = tarih;
	}
	/**
	 * The Boyut accessors read and write the field size; gercekBoyut is kept separately as an int.
	 */
	public String getBoyut() {
		return size;
	}
	public void setBoyut(String boyut) {
		this.size = boyut;
	}
	public String getKlasorRef() {
		return klasorRef;
	}
	public void setKlasorRef(String klasorRef) {
		this.klasorRef = klasorRef;
	}

	/**
	 * This method and setThumbnailYoluForVideoOrMusic write the same field, so the later call
	 * wins.
	 */
	public  void setThumbnailYolu(String path){
		 thumbnailYoluForImage = path;
	}

	public void setBigThumbnailPath(String path){
		thumbnailYoluForBigImage = path;
	}


	/**
	 * Replaces the text after the first dot with dosyaTuru, which must be set first or replace
	 * throws on null. With "mp4", "thumb.jpg" becomes "thumb.mp4" and "a.b.jpg" becomes "a.mp4". A
	 * path with no dot is replaced whole, since indexOf gives -1 and substring(0) is the entire
	 * string. Every occurrence of that suffix is replaced, not only the last.
	 */
	public void setThumbnailYoluForVideoOrMusic(String thumbnailYolu){
		thumbnailYoluForImage = thumbnailYolu.replace(thumbnailYolu.substring(thumbnailYolu.indexOf('.')+1), getDosyaTuru());
	}

	public String getThumbnailYoluForImage(){
		return thumbnailYoluForImage;
	}

	public String getThumbnailYoluForBigImage(){
		return thumbnailYoluForBigImage;
	}

	public String getDosyaTempID() {
		return dosyaTempID;
	}

	public void setDosyaTempID(String dosyaTempID) {
		this.dosyaTempID = dosyaTempID;
	}

	public String getIslemTipi() {
		return islemTipi;
	}

	public void setIslemTipi(String islemTipi) {
		this.islemTipi = islemTipi;
	}

	public String getIslemTarihi() {
		return islemTarihi;
	}

	public void setIslemTarihi(String islemTarihi) {
		this.islemTarihi = islemTarihi;
	}

	public boolean isYuklemeIstegindenMiYuklendi() {
		return yuklemeIstegindenMiYuklendi;
	}

	public void setYuklemeIstegindenMiYuklendi(boolean yuklemeIstegindenMiYuklendi) {
		this.yuklemeIstegindenMiYuklendi = yuklemeIstegindenMiYuklendi;
	}

	public int getGercekBoyut() {
		return gercekBoyut;
	}

	public void setGercekBoyut(int gercekBoyut) {
		this.gercekBoyut = gercekBoyut;
	}
}
