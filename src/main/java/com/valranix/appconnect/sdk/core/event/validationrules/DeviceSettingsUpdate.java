/*
 * Holds five nullable device settings values, which the constructor stores unchanged, and derives
 * a hash code from them.
 */
package com.valranix.appconnect.sdk.core.event.validationrules;

import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.network.models.DeviceProperty;

import java.util.Map;

final class DeviceSettingsUpdate {

	@Nullable
	private String name;

	@Nullable
	private String value;

	@Nullable
	private String type;

	@Nullable
	private Map<String, Object> attributes;

	@Nullable
	private DeviceProperty deviceProperty;

	public DeviceSettingsUpdate(
			@Nullable final String name,
			@Nullable final String value,
			@Nullable final String type,
			@Nullable final Map<String, Object> attributes,
			@Nullable final DeviceProperty deviceProperty) {
		this.name = name;
		this.value = value;
		this.type = type;
		this.attributes = attributes;
		this.deviceProperty = deviceProperty;
	}

	@Override
	public final int hashCode() {
		// Combines the five fields in declaration order with the usual multiply-by-31 step, with a
		// null field counting as 0. With every field null the result is 0, and with only name set
		// to a value hashing to h it is h times 31 to the fourth.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (value != null ? value.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
		result = 31 * result + (deviceProperty != null ? deviceProperty.hashCode() : 0);
		return result;
	}
}
