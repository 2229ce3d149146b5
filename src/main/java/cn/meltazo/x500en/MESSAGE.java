/*
 * Holds the fixed prompt texts used in SMS settings messages, in several languages: delay times,
 * siren volume and duration, disarm password, speed-dial and RFID tag numbers, and lists of
 * numbered phone and SMS slots. Each text is a public static field, or for the RFID notice a small
 * builder method, named by a key plus a language suffix such as _en, _de or _zh. Every text ends
 * in a CRLF line break or in a numbered slot such as "1.", so any text joined after it starts on a
 * new line or right after the slot number. The class keeps no other state and needs no call order.
 */
package cn.meltazo.x500en;

/**
 * None of the fields is final, so an assignment anywhere in the program changes the text that
 * every later reader gets. No constructor is declared, so Java supplies a public no-argument one,
 * though every member is static.
 */
public class MESSAGE {

	/**
	 * Five numbered slots, each on its own CRLF-ended line except the last, so text appended after
	 * this string follows "5." directly. The + chain is a constant expression, so it yields one
	 * string with the same characters as a single literal.
	 */
	public static String CSaveTelPhoneMessageSMS_en = "SMS: \r\n"+ "1. \r\n2. \r\n3. \r\n4. \r\n"+ "5.";

	/**
	 * The 0-20 digit range appears only as prompt text; nothing in this class checks any range it
	 * names. The string ends in slot "1." with no line break after it.
	 */
	public static String CRFIDCardPhoneSMS_en = "SMS No. for RFID tags(0-20 digits): \r\n1.";

	/**
	 * Same five-slot layout as CSaveTelPhoneMessageSMS_en; only the header differs, "TEL:" instead
	 * of "SMS:".
	 */
	public static String CSaveTelPhoneSMS_en = "TEL: \r\n" + "1. \r\n2. \r\n3. \r\n4. \r\n" + "5.";

	public static String CAlarmRingingTimeSMS_en = "Siren ringing time(1-9min): \r\n";

	/**
	 * The codes 0, 1 and 2 are spelled out inside the prompt, and every language's CAlarmVolSMS
	 * text lists the same three codes.
	 */
	public static String CAlarmVolSMS_en = "Siren volume(0 Mute, 1 Low, 2 High): \r\n";

	public static String COneKeyOpenPhoneSMS_en = "Speed dial phone number(0-20 Digits): \r\n1.";

	public static String CXiepomaSMS_en = "Duress code:\r\n";

	public static String CPassWordSMS_en = "Disarm password(4-6Digits):\r\n";

	/**
	 * Entry/exit delay and single-zone delay are separate keys, both stating a 0-300 second range
	 * in their text.
	 */
	public static String CDelayTimeSMS_en = "Entry and exit delay time(0-300 sec):\r\n";

	public static String CIndependentDelayTimeSMS_en = "Single zone delay time (0-300sec): \r\n";

	public static String CAlarmVolSMS_fr = "Volume de la sirène(0 Muet, 1 Faible, 2 Fort): \r\n";

	/**
	 * Built from one literal per slot, but the chain folds to exactly the characters of
	 * CSaveTelPhoneMessageSMS_en, "SMS: \r\n1. \r\n2. \r\n3. \r\n4. \r\n5.".
	 */
	public static String CSaveTelPhoneMessageSMS_fr = "SMS: \r\n" + "1. \r\n" + "2. \r\n" + "3. \r\n" + "4. \r\n"
			+ "5.";

	public static String CRFIDCardPhoneSMS_fr = "N° de SMS pour le tag RFID (0-20 chiffres): \r\n" + "1.";

	public static String CAlarmRingingTimeSMS_fr = "Durée de retentissement de la sirène(1-9min): \r\n";

	public static String CXiepomaSMS_fr = "Code forcé:\r\n";

	public static String CPassWordSMS_fr = "Désactiver le mot de passe(4-6 chiffres):\r\n";

	public static String CDelayTimeSMS_fr = "Délais d'entrée et de sortie(0-300 sec):\r\n";

	public static String CIndependentDelayTimeSMS_fr = "Temporisation d'une seule zone(0-300sec): \r\n";

	public static String CSaveTelPhoneSMS_fr = "TEL: \r\n" + "1. \r\n" + "2. \r\n" + "3. \r\n" + "4. \r\n" + "5.";

	public static String COneKeyOpenPhoneSMS_fr = "N° de tél pour la numérotation rapide(0-20 chiffres):\r\n1.";

	/**
	 * Joins the header, a CRLF, the slot number and a dot. For i = 3 the result ends in "\r\n3.".
	 * Any int is accepted unchecked, so 0 or -1 give "0." or "-1.".
	 */
	public static String CChangeRFIDNoticeSMS_fr(int i) {
		return "Modifier le SMS pour les tags RFID： \r\n" + i + ".";
	}

	public static String CAlarmVolSMS_de = "Alarmlautstärke(0 stumm, 1leise, 2 laut): \r\n";

	public static String CAlarmRingingTimeSMS_de = "Alarmdauer(1-9min): \r\n";

	public static String CSaveTelPhoneSMS_de = "TEL: \r\n" + "1. \r\n" + "2. \r\n" + "3. \r\n" + "4. \r\n" + "5.";

	public static String CDelayTimeSMS_de = "Ein- und Ausgangsverzögerung(0-300sek):\r\n";

	public static String CIndependentDelayTimeSMS_de = "Alarmzonen-Verzögerung(0-300sek): \r\n";

	/**
	 * The colon before the break is the full-width character ：, not the ASCII ':'. Several German,
	 * Italian and Spanish prompts use it, so a search for ':' in those texts finds nothing.
	 */
	public static String COneKeyOpenPhoneSMS_de = "Kurzwahl-Telefonnummer(0-20 Zahlen)： \r\n1.";

	public static String CPassWordSMS_de = "Entschärfen-Passwort(4-6 Zahlen):\r\n";

	public static String CRFIDCardPhoneSMS_de = "SMS-Nr. für RFID-Tags(0-20 Zahlen)： \r\n1.";

	public static String CSaveTelPhoneMessageSMS_de = "SMS: \r\n" + "1. \r\n" + "2. \r\n" + "3. \r\n" + "4. \r\n"
			+ "5.";

	public static String CXiepomaSMS_de = "Code für verdeckten Notruf:\r\n";

	/**
	 * Same shape as the other builders: header, CRLF, then the caller's number and a dot.
	 */
	public static String CChangeRFIDNoticeSMS_de(int i) {
		return "SMS-Nachricht für RFID-Tags ändern： \r\n" + i + ".";
	}

	public static String CRFIDCardPhoneSMS_it = "N. SMS per tag RFID(0-20 cifre): \r\n1.";

	public static String CAlarmRingingTimeSMS_it = "Durata suono sirena (1-9mm): \r\n";

	public static String CAlarmVolSMS_it = "Volume sirena (0= Muto; 1= Basso; 2=Alto): \r\n";

	/**
	 * Fixed Italian texts for slots 2, 3 and 4. Each equals what CChangeRFIDNoticeSMS_it returns
	 * for that number; for example, CChangeRFIDNoticeSMS_it(2) gives "Modifica avviso SMS tag
	 * RFID： \r\n2.", the same characters as this field.
	 */
	public static String CChangeRFIDNotice2SMS_it = "Modifica avviso SMS tag RFID： \r\n2.";

	public static String CChangeRFIDNotice3SMS_it = "Modifica avviso SMS tag RFID： \r\n3.";

	public static String CDelayTimeSMS_it = "Ritardo entrata e uscita (0-300sec):\r\n";

	public static String COneKeyOpenPhoneSMS_it = "N. di telefono composizione rapida(0-20 cifre): \r\n1.";

	public static String CXiepomaSMS_it = "Codice di coercizione:\r\n";

	public static String CPassWordSMS_it = "Disattiva password(4-6 cifre):\r\n";

	public static String CChangeRFIDNotice4SMS_it = "Modifica avviso SMS tag RFID： \r\n4.";

	public static String CIndependentDelayTimeSMS_it = "Ritardo singola zona(0-300sec): \r\n";

	/**
	 * Only Italian has both fixed slot fields and this builder, so a change to the header text
	 * must be made in all four places to keep them equal.
	 */
	public static String CChangeRFIDNoticeSMS_it(int i) {
		return "Modifica avviso SMS tag RFID： \r\n" + i + ".";
	}

	public static String CDelayTimeSMS_es = "Retardo de entrada/salida(0-300 seg)：\r\n";

	public static String CIndependentDelayTimeSMS_es = "Retardo de zona perimetral(0-300 seg): \r\n";

	/**
	 * Unlike the Italian builder, this header uses an ASCII colon with no space before the CRLF.
	 */
	public static String CChangeRFIDNoticeSMS_es(int i) {
		return "Cambiar texto de SMS para llaveros RFID:\r\n" + i + ".";
	}

	public static String CSaveTelPhoneSMS_es = "TEL: \r\n" + "1. \r\n" + "2. \r\n" + "3. \r\n" + "4. \r\n" + "5.";

	public static String CSaveTelPhoneMessageSMS_es = "SMS: \r\n" + "1. \r\n" + "2. \r\n" + "3. \r\n" + "4. \r\n"
			+ "5.";

	public static String COneKeyOpenPhoneSMS_es = "Nº de marcación rápida(0-20 dígitos)：\r\n1.";

	public static String CPassWordSMS_es = "Contraseña de desarmado(4-6 dígitos):\r\n";

	public static String CAlarmVolSMS_es = "Volumen sirena (0 Silencio, 1 Baja, 2 Alto): \r\n";

	/**
	 * Two prompts in one text: volume, then an empty line from the doubled CRLF, then ringing
	 * time. Only the _es, _nl, _zh and _pt sets define this key.
	 */
	public static String CAlarmVolAndRingingTimeSMS_es = "Volumen sirena(0Silencio,1Bajo,2Alto)：\r\n\r\n" + "Duración sirena(1-9min)：\r\n";

	public static String CRFIDCardPhoneSMS_es = "Nº telf. SMS para llaveros RFID(0-20díg)：\r\n1.";

	public static String CAlarmRingingTimeSMS_es = "Duración sirena (1-9min): \r\n";

	public static String CXiepomaSMS_es = "Código de pánico:\r\n";

	public static String CChangeRFIDNoticeSMS_nl(int i) {
		return "RFID-tags SMS-melding wijzigen:\r\n" + i + ".";
	}

	public static String CSaveTelPhoneSMS_nl = "TEL: \r\n" + "1. \r\n" + "2. \r\n" + "3. \r\n" + "4. \r\n" + "5.";

	public static String CSaveTelPhoneMessageSMS_nl = "SMS: \r\n" + "1. \r\n" + "2. \r\n" + "3. \r\n" + "4. \r\n"
			+ "5.";

	public static String CIndependentDelayTimeSMS_nl = "Vertragingstijd enkele zone(0-300sec): \r\n";

	public static String CAlarmRingingTimeSMS_nl = "siren beltijd (1-9 min) : \r\n";

	public static String CAlarmVolSMS_nl = "Sirene volume (0 Stil,1 laag,2hoog): \r\n";

	/**
	 * Same two-prompt shape as the Spanish text, but with a space between the two CRLFs, so the
	 * middle line holds a single space rather than being empty.
	 */
	public static String CAlarmVolAndRingingTimeSMS_nl = "Sirnl volume(0 Mute, 1 Low, 2 High): \r\n \r\n" + "Sirnl ringing time(1-9min): \r\n";

	public static String CRFIDCardPhoneSMS_nl = "SMS nr. voor RFID-tags(0-20 cijfers): \r\n1.";

	public static String COneKeyOpenPhoneSMS_nl = "Snelkiesnummer(0-20 cijfers): \r\n1.";

	public static String CDelayTimeSMS_nl = "Vertragingstijd binnenkomst en vertrek(0-300sec):\r\n";

	public static String CXiepomaSMS_nl = "dwangcode:\r\n";

	public static String CPassWordSMS_nl = "Uitschakelwachtwoord(4-6 cijfers):\r\n";

	/**
	 * Holds only a CRLF, so appending it adds a line break and no prompt text.
	 */
	public static String CAlarmVolAndRingingTimeSMS_zh = "\r\n";

	public static String CAlarmVolSMS_zh = "警号音量(0静音, 1低, 2高): \r\n";

	public static String CAlarmRingingTimeSMS_zh = "警号鸣响时间(1-9分钟): \r\n";

	public static String CPassWordSMS_zh = "撤防密码(4-6位):\r\n";

	public static String CXiepomaSMS_zh = "胁迫码:\r\n";

	/**
	 * Builds the Chinese notice the same way: header, CRLF, number and dot, e.g. 1 gives
	 * "...\r\n1.".
	 */
	public static String CChangeRFIDNoticeSMS_zh(int i) {
		return "更改RFID卡通知短信:\r\n" + i + ".";
	}

	public static String CDelayTimeSMS_zh = "延迟时间(0-300秒):\r\n";

	public static String CIndependentDelayTimeSMS_zh = "独立防区延迟时间 (0-300秒): \r\n";

	public static String CRFIDCardPhoneSMS_zh = "RFID卡短信通知号码(0-20位): \r\n1.";

	public static String COneKeyOpenPhoneSMS_zh = "一键通电话号码(0-20位): \r\n1.";

	/**
	 * Written as one literal instead of a + chain; its characters match the other languages' TEL
	 * lists.
	 */
	public static String CSaveTelPhoneSMS_zh = "TEL: \r\n1. \r\n2. \r\n3. \r\n4. \r\n5.";

	public static String CSaveTelPhoneMessageSMS_zh = "SMS: \r\n1. \r\n2. \r\n3. \r\n4. \r\n5.";

	/**
	 * The English builder sits among the other languages' entries but works like them: header,
	 * CRLF, number and dot.
	 */
	public static String CChangeRFIDNoticeSMS_en(int i) {
		return "Change RFID tags SMS notice:\r\n" + i + ".";
	}

	public static String CAlarmVolSMS_ru = "Громкость сирены(0 выкл, 1 тихо, 2 громко): \r\n";

	public static String CAlarmRingingTimeSMS_ru = "Длительность работы сирены(1-9мин): \r\n";

	public static String CXiepomaSMS_ru = "Тихая тревога:\r\n";

	/**
	 * The header keeps a space before the CRLF, so the line break comes after "уведомл-е: ".
	 */
	public static String CChangeRFIDNoticeSMS_ru(int i) {
		return "Изменение RFID-тегов SMS уведомл-е: \r\n" + i + ".";
	}

	public static String COneKeyOpenPhoneSMS_ru = "Телефонный номер быстрого набора(0-20 цифр): \r\n1.";

	public static String CDelayTimeSMS_ru = "Задержка времени на вкл.и откл. (0-300 сек.):\r\n";

	/**
	 * The SMS and TEL slot lists are defined only for _en, _fr, _de, _es, _nl, _zh and _ru; the
	 * later language sets have no such fields.
	 */
	public static String CSaveTelPhoneMessageSMS_ru = "SMS: \r\n1. \r\n2. \r\n3. \r\n4. \r\n5.";

	public static String CRFIDCardPhoneSMS_ru = "SMS No. для RFID-тегов(0-20 цифр): \r\n1.";

	public static String CPassWordSMS_ru = "Пароль для отключения(4-6 символов):\r\n";

	public static String CIndependentDelayTimeSMS_ru = "Задержка времени для отдельной зоны(0-300 сек): \r\n";

	public static String CSaveTelPhoneSMS_ru = "TEL: \r\n1. \r\n2. \r\n3. \r\n4. \r\n5.";

	/**
	 * Same characters as CAlarmVolAndRingingTimeSMS_es, including the full-width colons and the
	 * empty middle line.
	 */
	public static String CAlarmVolAndRingingTimeSMS_pt = "Volumen sirena(0Silencio,1Bajo,2Alto)：\r\n\r\n" + "Duración sirena(1-9min)：\r\n";

	public static String CRFIDCardPhoneSMS_pt = "Num. SMS tags RFID (0-20 digitos): \r\n1.";

	/**
	 * Builds the notice from a short header; for i = 5 the result is "Aviso tags RFID:\r\n5.".
	 */
	public static String CChangeRFIDNoticeSMS_pt(int i) {
		return "Aviso tags RFID:\r\n" + i + ".";
	}

	public static String CXiepomaSMS_pt = "Código de coação:\r\n";

	public static String CDelayTimeSMS_pt = "Tempo atraso entrada/saida (0-300s): \r\n";

	public static String CAlarmRingingTimeSMS_pt = "Duração da sirene (1-9min): \r\n";

	public static String CIndependentDelayTimeSMS_pt = "Tempo atraso zona de entrada (0-300s): \r\n";

	public static String CAlarmVolSMS_pt = "Volume da sirene (0 Mudo, 1 Baixo, 2 Alto): \r\n";

	public static String COneKeyOpenPhoneSMS_pt = "Num. discagem rapida (0-20 digitos): \r\n1.";

	public static String CPassWordSMS_pt = "Senha de desarme (4-6 digitos):\r\n";

	/**
	 * Danish builder: header, CRLF, number, dot, with no check on the number.
	 */
	public static String CChangeRFIDNoticeSMS_da(int i) {
		return "Navngiv nøglebrik:\r\n" + i + ".";
	}

	public static String CDelayTimeSMS_da = "Indgangs- og udgangsforsinkelse (0-300 sek): \r\n";

	public static String CAlarmVolSMS_da = "Sirenevolumen (0 Lydløs, 1 Lav, 2 Høj): \r\n";

	public static String CPassWordSMS_da = "Adgangskode (4-6 tal):\r\n";

	public static String COneKeyOpenPhoneSMS_da = "Hurtigkaldsnummer (0-20 tal): \r\n1.";

	/**
	 * Unlike most prompts, this one puts no space between the colon and the CRLF.
	 */
	public static String CIndependentDelayTimeSMS_da = "Forsinkelse på udvalgte sensorer (0-300 sek):\r\n";

	public static String CAlarmRingingTimeSMS_da = "Sirenevarighed (1-9min):\r\n";

	public static String CRFIDCardPhoneSMS_da = "Telefonnummer for nøglebrik-notifikationer (0-20 tal): \r\n1.";

	public static String CXiepomaSMS_da = "Tvangskode:\r\n";

	/**
	 * Finnish ranges below use the en dash "–" rather than the hyphen used in the other sets, so
	 * these range texts differ by that character.
	 */
	public static String CChangeRFIDNoticeSMS_fi(int i) {
		return "Muuta RFID-tunnisteiden SMS-viesti: \r\n" + i + ".";
	}

	public static String CAlarmVolSMS_fi = "Sireenin voimakkuus (0 äänetön, 1 Hiljainen, 2 korkea): \r\n";

	public static String CPassWordSMS_fi = "Hälytyksen sammutussalasana (4–6 merkkiä):\r\n";

	public static String CIndependentDelayTimeSMS_fi = "Yksittäisen vyöhykkeen viiveaika (0–300 s): \r\n";

	public static String COneKeyOpenPhoneSMS_fi = "Pikavalintanumero (0–20 numeroa): \r\n1.";

	public static String CAlarmRingingTimeSMS_fi = "Sireenin soittoaika(1–9 min): \r\n";

	public static String CDelayTimeSMS_fi = "Viiveaika tulo ja poistuminen (0–300 s): \r\n";

	public static String CRFIDCardPhoneSMS_fi = "SMS-numero RFID-tunnisteille (0–20 numeroa): \r\n1.";

	public static String CXiepomaSMS_fi = "Uhkakoodi: \r\n";

	/**
	 * Norwegian set: plain fields plus one builder, with no slot lists or combined volume text.
	 */
	public static String CAlarmRingingTimeSMS_nb = "Sireneringetid (1-9 min):\r\n";

	public static String CAlarmVolSMS_nb = "Sirenevolum (0 lydløs, 1 lavt, 2 høyt): \r\n";

	public static String CDelayTimeSMS_nb = "Inngangs- og utgangsforsinkelsestid (0-300 sek): \r\n";

	public static String CIndependentDelayTimeSMS_nb = "Forsinkelsestid for enkeltstående sone (0-300 sek):\r\n";

	public static String COneKeyOpenPhoneSMS_nb = "Hurtigtast-telefonnummer (0-20 tegn): \r\n1.";

	public static String CPassWordSMS_nb = "Passord for desarmering(4-6 sifre):\r\n";

	public static String CRFIDCardPhoneSMS_nb = "SMS-nr. for RFID-merker (0-20 sifre): \r\n1.";

	public static String CXiepomaSMS_nb = "Trusselkode: \r\n";

	/**
	 * Same construction as the other builders; i = 2 gives "Endre SMS-varsling for
	 * RFID-merker:\r\n2.".
	 */
	public static String CChangeRFIDNoticeSMS_nb(int i) {
		return "Endre SMS-varsling for RFID-merker:\r\n" + i + ".";
	}

	/**
	 * Swedish set, following the same key names and CRLF endings as the other languages.
	 */
	public static String CAlarmRingingTimeSMS_sv = "Siren-ringtid(1-9min):\r\n";

	public static String CAlarmVolSMS_sv = "Sirenvolym (0 Ljudlös, 1 Låg, 2 Hög): \r\n";

	public static String CDelayTimeSMS_sv = "Fördröjningstid ingång/utgång (0-300sek): \r\n";

	public static String CIndependentDelayTimeSMS_sv = "Fördröjningstid enkel zon (0-300sek):\r\n";

	public static String COneKeyOpenPhoneSMS_sv = "Telefonsnabbnummer(0-20 siffror): \r\n1.";

	public static String CPassWordSMS_sv = "Inaktivera(4-6tecken):\r\n";

	public static String CRFIDCardPhoneSMS_sv = "SMS-nummer för RFID-brickor(0-20 siffror): \r\n1.";

	public static String CXiepomaSMS_sv = "Hotkod: \r\n";

	public static String CChangeRFIDNoticeSMS_sv(int i) {
		return "Ändra RFID-brickor SMS-meddelande: \r\n" + i + ".";
	}

	/**
	 * Greek entries begin here, named with the suffix _gr.
	 */
	public static String CXiepomaSMS_gr = "Duress code: \r\n";

	public static String CDelayTimeSMS_gr = "Χρονοκαθυστέρηση εισόδου και εξόδου(0-300 sec): \r\n";

	/**
	 * Greek builder: header, space, CRLF, number, dot.
	 */
	public static String CChangeRFIDNoticeSMS_gr(int i) {
		return "Αλλάγη μηνύματος RFID tags: \r\n" + i + ".";
	}

	public static String COneKeyOpenPhoneSMS_gr = "Αριθμός ταχείας κλήσης(0-20 ψηφία): \r\n1.";

	public static String CPassWordSMS_gr = "Απενεργοποίηση κωδικού(4-6ψηφία): \r\n";

	public static String CAlarmVolSMS_gr = "Ενταση σειρήνας(0 Σιωπηλη, 1 Χαμηλή, 2 Υψηλή): \r\n";

	public static String CRFIDCardPhoneSMS_gr = "Αριθμός μηνύματος για RFID tags(0-20 ψηφία): \r\n1.";

	public static String CIndependentDelayTimeSMS_gr = "Ενιαία ζώνη χρονοκαθυστέρησης (0-300sec): \r\n";

	public static String CAlarmRingingTimeSMS_gr = "Χρόνος ήχησης σειρήνας (1-9 λεπτά): \r\n";

	/**
	 * Hungarian set; each prompt ends in CRLF with no space after the colon.
	 */
	public static String CXiepomaSMS_hu = "Pánikkód:\r\n";

	/**
	 * Any int the caller passes becomes the slot number after the CRLF.
	 */
	public static String CChangeRFIDNoticeSMS_hu(int i) {
		return "Beállítása RFID címkék SMS értesítés:\r\n" + i + ".";
	}

	public static String CIndependentDelayTimeSMS_hu = "Egyes zónák késleltetési idejének beállítása (0-300 más):\r\n";

	public static String CAlarmVolSMS_hu = "Siren hangerejének (0 Némítás, 1 Alacsony, 2 Magas):\r\n";

	public static String COneKeyOpenPhoneSMS_hu = "Gyorshívószám(0-20 számjegy):\r\n1.";

	public static String CDelayTimeSMS_hu = "Késleleltetési idő beállítása (0-300 más):\r\n";

	public static String CPassWordSMS_hu = "Hatástalanítási Jelkód (4-6 más):\r\n";

	public static String CRFIDCardPhoneSMS_hu = "SMS szám az RFID-címkék (0-20 számjegy):\r\n1.";

	public static String CAlarmRingingTimeSMS_hu = "Siren Sziréna csengési időtartamának (1-9 perc):\r\n";

	/**
	 * Czech set; the RFID and speed-dial prompts end in slot "1." like their counterparts in other
	 * languages.
	 */
	public static String CRFIDCardPhoneSMS_cs = "Číslo pro SMS pro RFID čipy (0-20 číslic):\r\n1.";

	/**
	 * Czech builder with the same header-CRLF-number-dot shape; no bounds apply to the number.
	 */
	public static String CChangeRFIDNoticeSMS_cs(int i) {
		return "Změna SMS upozornění pro RFID čipy:\r\n" + i + ".";
	}

	public static String CAlarmRingingTimeSMS_cs = "Délka vyzvánění sirény (1-9 min):\r\n";

	public static String CAlarmVolSMS_cs = "Hlasitost sirény (0 ztlumená, 1 nízká, 2 vysoká):\r\n";

	public static String CIndependentDelayTimeSMS_cs = "Délka prodlevy pro jednu zónu (0-300 s):\r\n";

	public static String CDelayTimeSMS_cs = "Prodleva pro příchod a odchod (0-300 s):\r\n";

	public static String CXiepomaSMS_cs = "Tísňový kód:\r\n";

	public static String COneKeyOpenPhoneSMS_cs = "Telefonní číslo pro rychlé vytáčení (0-20 číslic):\r\n1.";

	/**
	 * Last Czech prompt; like the other password prompts it ends in CRLF with nothing after it.
	 */
	public static String CPassWordSMS_cs = "Heslo pro deaktivaci (4-6 číslic):\r\n";

}
