package sql.adapters;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;

/**
 * Class holding {@code TypeAdapter}s for {@code java.sql} types
 */
public final class SqlTypes {
	/**
	 * Whether {@code java.sql} types are supported or not.
	 */
	public static final boolean SQL_TYPES_SUPPORTED;

	/**
	 * Date type strategy to create java.sql.Date instances while deserialisation.
	 */
	public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<? extends java.util.Date> DATE_STRATEGY;

	/**
	 * Timestamp type strategy to create java.sql.Timestamp instances while deserialisation.
	 */
	public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<? extends java.util.Date> TIMESTAMP_STRATEGY;

	/**
	 * SQL date type factory
	 */
	public static TypeAdapterFactory SQL_DATE_FACTORY;
	/**
	 * SQL time type factory
	 */
	public static TypeAdapterFactory SQL_TIME_FACTORY;
	/**
	 * SQL timestamp type factory
	 */
	public static final TypeAdapterFactory TIMESTAMP_FACTORY;

	static {
		boolean sqlTypesSupport;
		try {
			// This probes whether java.sql is present at run time. Where it is absent, every field
			// below is null.
			Class.forName("java.sql.Date");
			sqlTypesSupport = true;
		} catch (ClassNotFoundException e) {
			sqlTypesSupport = false;
		}
		SQL_TYPES_SUPPORTED = sqlTypesSupport;

		if (SQL_TYPES_SUPPORTED) {
			// Both strategies copy the instant through getTime() so the result is the java.sql
			// subclass, not a plain java.util.Date.
			DATE_STRATEGY = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Date>(Date.class) {
				@Override
				public Date deserialize(java.util.Date date) {
					return new Date(date.getTime());
				}
			};
			TIMESTAMP_STRATEGY = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
				@Override
				public Timestamp deserialize(java.util.Date date) {
					return new Timestamp(date.getTime());
				}
			};

			SQL_DATE_FACTORY = SqlDateAdapter.FACTORY;
			SQL_TIME_FACTORY = SqlTimeAdapter.FACTORY;
			// TIMESTAMP_FACTORY is final, so each branch must assign it exactly once.
			TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
		} else {
			// Callers must check SQL_TYPES_SUPPORTED before using these fields, because they are
			// null here.
			DATE_STRATEGY = null;
			TIMESTAMP_STRATEGY = null;
			SQL_DATE_FACTORY = null;
			SQL_TIME_FACTORY = null;
			TIMESTAMP_FACTORY = null;
		}
	}
}
