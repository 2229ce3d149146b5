/*
 * Holds the database file name and schema version, the column names of the single table that
 * DBhelp creates, and builders for per-zone label strings in several languages. Column constants
 * are passed as the column argument of DBhelp reads and writes, and their values are concatenated
 * into SQL, so each value must be a valid identifier. Renaming a value only affects databases
 * created afterwards; existing ones keep the old column unless VERSION is raised, and raising
 * VERSION makes onUpgrade drop and recreate the table. Each language has three builders that take
 * a zone number: a name prompt, an alarm text and a type prompt.
 */
package cn.meltazo.x500en;

public class Constants {
	/**
	 * Passed to SQLiteOpenHelper; raising it runs DBhelp.onUpgrade on the next open, which drops
	 * the table and every stored host.
	 */
	public static final int VERSION = 1;
	/**
	 * SQLite file name inside the app's private database directory.
	 */
	public static final String DATABASE_NAME = "X5system.db";

	/**
	 * Declared INTEGER PRIMARY KEY, so SQLite assigns it on insert; nameandnumber finds rows by
	 * it.
	 */
	public static final String _ID = "id";
	/**
	 * Its value "table_name" is the literal table name used in every statement.
	 */
	public static final String TABLE_NAME = "table_name";

	/**
	 * AloneDelay passes the literal "language" rather than this constant, so the value must stay
	 * exactly "language".
	 */
	public static final String LANGUAGE = "language";
	/**
	 * Every per-host read, update and delete in DBhelp filters on this column.
	 */
	public static final String HOST_NAME = "host_name";
	/**
	 * AloneDelay addresses its SMS to the value in this column.
	 */
	public static final String HOST_NUMBER = "host_number";
	public static final String NUMBER1 = "number1";
	public static final String NUMBER2 = "number2";
	public static final String NUMBER3 = "number3";
	public static final String NUMBER4 = "number4";
	public static final String NUMBER5 = "number5";
	/**
	 * From here on the fields are not final, so any code can reassign them; onCreate builds the
	 * CREATE TABLE statement from whatever values they hold when it runs.
	 */
	public static String ISMES1 = "ISMES1";
	public static String ISMES2 = "ISMES2";
	public static String ISMES3 = "ISMES3";
	public static String ISMES4 = "ISMES4";
	public static String ISMES5 = "ISMES5";
	public static String ISNUM1 = "ISNUM1";
	public static String ISNUM2 = "ISNUM2";
	public static String ISNUM3 = "ISNUM3";
	public static String ISNUM4 = "ISNUM4";
	public static String ISNUM5 = "ISNUM5";
	public static String RFIDNUM = "rfienum";
	public static String ONECARD = "onecard";
	public static String Timing1 = "Timing1";
	public static String Timing2 = "Timing2";
	public static String Timing3 = "Timing3";
	public static String Timing4 = "Timing4";
	public static String Timing5 = "Timing5";
	public static String Timing6 = "Timing6";
	public static String Time1 = "Time1";
	public static String Time2 = "Time2";
	public static String Time3 = "Time3";
	public static String Time4 = "Time4";
	public static String Time5 = "Time5";
	public static String Time6 = "Time6";
	public static String switch1 = "Switch1";
	public static String switch2 = "Switch2";
	public static String switch3 = "Switch3";
	public static String ITEM1 = "ITEM1";
	public static String ITEM2 = "ITEM2";
	public static String ITEM3 = "ITEM3";
	public static String ITEM4 = "ITEM4";
	public static String DELAYTIME = "delaytime";
	public static String RINGTIME = "ringtime";
	public static String VOLUME = "volunm";
	public static String Xiepoma = "xiepoma";
	public static String PASSWORD = "password";
	public static String DISARM = "DISARM";
	/**
	 * The arm flag is kept in the column named "ATHOME" and the at-home flag in the one named "ARM".
	 * Code using either field reads the column named by its value.
	 */
	public static String ARM = "ATHOME";
	public static String ATHOME = "ARM";
	public static String DIALOG = "dialog";
	/**
	 * Holds the delay digits that AloneDelay writes, 0 to 300 as text.
	 */
	public static String ALONEDELAY = "alonedelay";

	// 替换防区名称，并以中文名称返回
	public static String zonezh_1(int num) {
		return "防区" + num + "名称:";
	}

	// 替换防区状态，并以中文名称返回
	public static String zonezh_2(int num) {
		return "防区" + num + "报警";
	}

	// 替换防区类型，并以中文名称返回
	public static String zonezh_3(int num) {
		return "防区" + num + "类型(0,1,2,3):";
	}

	// 替换防区名称，并以英文名称返回
	public static String zoneen_1(int num) {
		return "Zone " + num + " name:";
	}

	// 替换防区状态，并以英文名称返回
	public static String zoneen_2(int num) {
		return "Zone " + num + " alarm";
	}

	// 替换防区类型，并以英文名称返回
	public static String zoneen_3(int num) {
		return "Zone " + num + " type(0,1,2,3):";
	}

	// 替换防区名称，并以波兰语名称返回
	public static String zonepl_1(int num) {
		return "Nazwy strefy " + num;
	}

	// 替换防区状态，并以波兰语名称返回
	public static String zonepl_2(int num) {
		return "Alarm strefy " + num;
	}

	// 替换防区类型，并以波兰语名称返回
	public static String zonepl_3(int num) {
		return "strefy " + num + "rodzaj(0,1,2,3)";
	}

	// 替换防区名称，并以俄语名称返回
	public static String zoneru_1(int num) {
		return "Название " + num + " зоны:";
	}

	// 替换防区状态，并以俄语名称返回
	public static String zoneru_2(int num) {
		return "Зона " + num + " тревога";
	}

	// 替换防区类型，并以俄语名称返回
	public static String zoneru_3(int num) {
		return "Зона " + num + " режим (0,1,2,3):";
	}

	// 替换防区名称，并以法语名称返回
	public static String zonefr_1(int num) {
		return "Nom zone " + num + ":";
	}

	// 替换防区状态，并以法语名称返回
	public static String zonefr_2(int num) {
		return "Alarme zone " + num;
	}

	// 替换防区类型，并以法语名称返回
	public static String zonefr_3(int num) {
		return "Type zone " + num + " (0,1,2,3):";
	}

	// 替换防区名称，并以德语名称返回
	public static String zonede_1(int num) {
		return "Zone " + num + " name:";
	}

	// 替换防区状态，并以德语名称返回
	public static String zonede_2(int num) {
		return "Zone " + num + " alarm";
	}

	// 替换防区类型，并以德语名称返回
	public static String zonede_3(int num) {
		return "Zone " + num + " Alarmtyp (0, 1, 2, 3):";
	}

	// 替换防区名称，并以荷兰语名称返回
	public static String zonenl_1(int num) {
		return "naam zone " + num + ":";
	}

	// 替换防区状态，并以荷兰语名称返回
	public static String zonenl_2(int num) {
		return "Alarm Zone " + num;
	}

	// 替换防区类型，并以荷兰语名称返回
	public static String zonenl_3(int num) {
		return "Zone " + num + " type (0,1,2,3):";
	}

	// 替换防区名称，并以意大利语名称返回
	public static String zoneit_1(int num) {
		return "Nome Zona " + num + ":";
	}

	// 替换防区状态，并以意大利语名称返回
	public static String zoneit_2(int num) {
		return "Allarme zona " + num;
	}

	// 替换防区类型，并以意大利语名称返回
	public static String zoneit_3(int num) {
		return "Modalità zona " + num + " (0,1,2,3):";
	}

	// 替换防区名称，并以西班牙名称返回
	public static String zonees_1(int num) {
		return "Nombre zone " + num + ":";
	}

	// 替换防区状态，并以西班牙名称返回
	public static String zonees_2(int num) {
		return "Alarma zone " + num;
	}

	// 替换防区类型，并以西班牙名称返回
	public static String zonees_3(int num) {
		return "Tipo zona " + num + "(0,1,2,3):";
	}

	// 替换防区名称，并以葡萄牙语名称返回
	public static String zonept_1(int num) {
		return "Nome da Zona " + num + ":";
	}

	// 替换防区状态，并以葡萄牙语名称返回
	public static String zonept_2(int num) {
		return "Alarme da Zona " + num;
	}

	// 替换防区类型，并以葡萄牙语名称返回
	public static String zonept_3(int num) {
		return "Tipo da Zona " + num + "(0,1,2,3):";
	}

	// 替换防区名称，并以丹麦语名称返回
	public static String zoneda_1(int num) {
		return "Zone " + num + " navn:";
	}

	// 替换防区状态，并以丹麦语名称返回
	public static String zoneda_2(int num) {
		return "Zone " + num + " alarm";
	}

	// 替换防区类型，并以丹麦语名称返回
	public static String zoneda_3(int num) {
		return "Zone " + num + " type(0,1,2,3):";
	}

	// 替换防区名称，并以挪威语名称返回
	public static String zonenb_1(int num) {
		return "Sone " + num + " navn: ";
	}

	// 替换防区状态，并以挪威语名称返回
	public static String zonenb_2(int num) {
		return "Sone " + num + " alarm";
	}

	// 替换防区类型，并以挪威语名称返回
	public static String zonenb_3(int num) {
		return "Sone " + num + " type (0, 1, 2, 3):";
	}

	// 替换防区名称，并以芬兰语名称返回
	public static String zonefi_1(int num) {
		return "Vyöhyke " + num + " nimi: ";
	}

	// 替换防区状态，并以芬兰语名称返回
	public static String zonefi_2(int num) {
		return "Vyöhyke " + num + " hälytys";
	}

	// 替换防区类型，并以芬兰语名称返回
	public static String zonefi_3(int num) {
		return "Vyöhyke " + num + " tyyppi (0 , 1 , 2 , 3 ):";
	}

	// 替换防区名称，并以瑞典语名称返回
	public static String zonesv_1(int num) {
		return "Zon " + num + " namn: ";
	}

	// 替换防区状态，并以瑞典语名称返回
	public static String zonesv_2(int num) {
		return "Zon " + num + " larm";
	}

	// 替换防区类型，并以瑞典语名称返回
	public static String zonesv_3(int num) {
		return "Zon " + num + " typ(0 , 1 , 2 , 3 ):";
	}

	// 替换防区名称，并以希腊语名称返回
	public static String zonegr_1(int num) {
		return "Όνομα ζώνης " + num + ":";
	}

	// 替换防区状态，并以希腊语名称返回
	public static String zonegr_2(int num) {
		return "Συναγερμός " + num + " ζώνης";
	}

	// 替换防区类型，并以希腊语名称返回
	public static String zonegr_3(int num) {
		return "Τύπος " + num + " ζώνης(0 , 1 , 2 , 3 ):";
	}

	// 替换防区名称，并以匈牙利语名称返回
	public static String zonehu_1(int num) {
		return num + " zóna nevének:";
	}

	// 替换防区状态，并以匈牙利语名称返回
	public static String zonehu_2(int num) {
		return num + " zóna riaszt";
	}

	// 替换防区类型，并以匈牙利语名称返回
	public static String zonehu_3(int num) {
		return num + " zóna típus (0 ,1 ,2 ,3 ):";
	}

	// 替换防区名称，并以捷克语名称返回
	public static String zonecs_1(int num) {
		return "Název zóny " + num + ":";
	}

	// 替换防区状态，并以捷克语名称返回
	public static String zonecs_2(int num) {
		return "Poplach zóny " + num;
	}

	// 替换防区类型，并以捷克语名称返回
	public static String zonecs_3(int num) {
		return "Typ zóny " + num
				+ " (0 normální, 1 domácí, 2 24 h, 3 jednorázová prodleva):";
	}

}
