/*
 * Realm-persisted record holding a server's external_ip and protocol, keyed by a unique integer
 * id.
 */
package com.miralix.android.divvydrive;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class SunucuAdresi extends RealmObject {

	/**
	 * Realm enforces uniqueness on this id, so a second record with the same id cannot be stored
	 * as a separate entry.
	 */
	@PrimaryKey
	public int id;
	public String external_ip;
	public String protocol;
	
	public SunucuAdresi() {}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExternal_ip() {
		return external_ip;
	}
	
	public void setExternal_ip(String external_ip) {
		this.external_ip = external_ip;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

}
