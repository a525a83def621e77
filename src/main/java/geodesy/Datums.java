/*
 * Builds a fixed, read-only table of Datum objects keyed by short code strings and exposes it both
 * as a public map and through a single lookup method. The static initializer fills a LinkedHashMap
 * with 134 entries, one put per code, and then wraps it with Collections.unmodifiableMap.
 * Iterating datums therefore follows the order of the put calls, and any put or remove on the map
 * throws UnsupportedOperationException. findDatum is a plain lookup on that shared table. The
 * table is complete once the class is initialized, so callers need no setup call before using
 * either member.
 */
package geodesy;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Declared abstract and holding only static members, so it acts as a holder for the table; it
 * cannot be instantiated directly, and nothing here needs an instance.
 */
public abstract class Datums {

	/**
	 * Raw Map from code String to Datum, so readers must cast values as findDatum does. It is
	 * final and assigned once, at the end of the static block, so it is never seen half-filled:
	 * the JVM finishes class initialization before other threads can use the class.
	 */
	public static final Map datums;
	static {
		// LinkedHashMap keeps the put order below as the iteration order, with WGS84 first and the
		// remaining codes in the sequence written. This local reference goes out of scope when the
		// block ends, so only the unmodifiable wrapper reaches other code.
		Map map = new LinkedHashMap();
		// Local constant passed as the first constructor argument of every entry except WGS84,
		// which gets 0 instead; nothing in this file reads the value, so its meaning lies in
		// Datum.
		final int SPHEROID = 2;
		// Argument layout used by every entry: an int, the code (the same string as the map key),
		// a short name, a long description, a two-letter string, three signed ints, then four
		// ints. Here those last four are -90, 90, -180, 180, the full latitude and longitude
		// ranges. In each entry the first value of each of the two final pairs is lower than the
		// second.
		map.put("WGS84", new Datum(0, "WGS84", "WGS84", "World Geodetic System 1984", "WE", 0, 0, 0, -90, 90, -180, 180));
		// A hyphenated suffix is part of the key, and lookup never falls back to a shorter prefix:
		// findDatum("NAS") returns null because no such key exists, even though this entry does.
		map.put("NAS-C", new Datum(SPHEROID, "NAS-C", "NAD27 - Conus", "NAD27 - North American Datum 1927 (Continental US)", "CC", -8, 160, 176, 15, 60, -135, -60));
		// The three signed ints here are 0, 0, 0, as in WGS84 and in KGS further down. These
		// entries still differ in the first argument or the two-letter string, and each stays a
		// separate object under its own key.
		map.put("NAR-C", new Datum(SPHEROID, "NAR-C", "NAD83 - Conus", "NAD83 - North American Datum 1983 (Continental US)", "RF", 0, 0, 0, 15, 60, -135, -60));
		// A repeated key would make the later put replace the earlier Datum while keeping its
		// first position in iteration order. All 134 keys in this block are distinct, so each put
		// adds a new entry.
		map.put("OGB-M", new Datum(SPHEROID, "OGB-M", "OSGB36 - Mean", "OSGB36 - Ordnance Survey Great Britain 1936 (Mean)", "AA", 375, -111, 431, 44, 66, -14, 7));
		map.put("EUR-M", new Datum(SPHEROID, "EUR-M", "ED50 - Mean", "ED50 - European Datum 1950 (Mean)", "IN", -87, -98, -121, 30, 80, -5, 33));
		// This entry shares its description prefix with EUR-M but has different numbers. Its last
		// four (30, 49, -15, 10) give a narrower latitude span than EUR-M's (30, 80, -5, 33). The
		// two ranges overlap, and nothing in this table picks one entry from a coordinate.
		map.put("EUR-D", new Datum(SPHEROID, "EUR-D", "ED50 - Spain", "ED50 - European Datum 1950 (Spain and Portugal)", "IN", -84, -107, -120, 30, 49, -15, 10));
		map.put("AUA", new Datum(SPHEROID, "AUA", "AGD66", "AGD66 - Australian Geodetic Datum 1966", "AN", -133, -48, 148, -46, -4, 109, 161));
		// The last four ints here equal those of AUA just above (-46, -4, 109, 161), so identical
		// ranges across entries are allowed.
		map.put("AUG", new Datum(SPHEROID, "AUG", "AGD84", "AGD84 - Australian Geodetic Datum 1984", "AN", -134, -48, 149, -46, -4, 109, 161));
		map.put("SAN-M", new Datum(SPHEROID, "SAN-M", "SAD69 - Mean", "SAD69 - South American Datum 1969 (Mean)", "SA", -57, 1, -41, -65, 20, -90, -25));
		// Codes need not share a visible prefix with the short name, as here and in PHA, GIZ or
		// DOB below, so the exact key string is the only way to find an entry.
		map.put("ADI-M", new Datum(SPHEROID, "ADI-M", "Adindan - Mean", "Adindan - Ethiopia, Mali, Senegal, Sudan", "CD", -166, -15, 204, -5, 31, 15, 55));
		map.put("AFG", new Datum(SPHEROID, "AFG", "Afgooye", "Afgooye - Somalia", "KA", -43, -163, 45, -8, 19, 35, 60));
		map.put("AIA", new Datum(SPHEROID, "AIA", "Antigua Astro 43", "Antigua Island Astro 1943", "CD", -270, 13, 62, 16, 20, -65, -61));
		map.put("AIN-A", new Datum(SPHEROID, "AIN-A", "AIN - Bahrain", "Ain el Abd 1970 - Bahrain Island", "IN", -150, -250, -1, 24, 28, 49, 53));
		map.put("AIN-B", new Datum(SPHEROID, "AIN-B", "AIN - Saudi Arabia", "Ain el Abd 1970 - Saudi Arabia", "IN", -143, -236, 7, 8, 38, 28, 62));
		map.put("AMA", new Datum(SPHEROID, "AMA", "American Samoa 62", "American Samoa 1962", "CC", -115, 118, 426, -19, -9, -174, -165));
		map.put("ANO", new Datum(SPHEROID, "ANO", "Anna 1 Astro 65", "Anna 1 Astro 1965 Cocos Islands", "AN", -491, -22, 435, -14, -10, 94, 99));
		map.put("ARF-M", new Datum(SPHEROID, "ARF-M", "ARC 1950 - Mean", "ARC 1950 - Botswana, Lesotho, Malawi, Swaziland, Zaire, Zambia, Zimbabwe", "CD", -143, -90, -294, -36, 10, 4, 42));
		map.put("ARS-M", new Datum(SPHEROID, "ARS-M", "ARC 1960 - Mean", "ARC 1960 - Kenya, Tanzania", "CD", -160, -6, -302, -18, 8, 23, 47));
		map.put("ASC", new Datum(SPHEROID, "ASC", "Ascension 1958", "Ascension Island 1958", "IN", -205, 107, 53, -9, -6, -16, -13));
		map.put("SHB", new Datum(SPHEROID, "SHB", "Astro Dos 71/4", "Astro Dos 71/4 - St. Helena Island", "IN", -320, 550, -494, -18, -14, -7, -4));
		map.put("TRN", new Datum(SPHEROID, "TRN", "Astro B4 61", "Astro B4 1961 - Tern Island", "IN", 114, -116, -333, 22, 26, -168, -164));
		map.put("ATF", new Datum(SPHEROID, "ATF", "Astro Beacon E 45", "Astro Beacon E 1945 - Iwo Jima", "IN", 145, 75, -272, 22, 26, 140, 144));
		map.put("ASQ", new Datum(SPHEROID, "ASQ", "Astro Station 52", "Astro Station 1952 - Marcus Island", "IN", 124, -234, -25, 22, 26, 152, 156));
		map.put("PHA", new Datum(SPHEROID, "PHA", "Ayabella Lighthouse", "Ayabella Lighthouse - Djibouti", "CD", -79, -129, 145, 5, 20, 36, 49));
		map.put("IBE", new Datum(SPHEROID, "IBE", "Bellevue (IGN)", "Bellevue (IGN) - Efate and Erromango Islands", "IN", -127, -769, 472, -20, -16, 167, 171));
		map.put("BER", new Datum(SPHEROID, "BER", "Bermuda 1957", "Bermuda 1957 - Bermuda Islands", "CC", -73, 213, 296, 31, 34, -66, -63));
		map.put("BOO", new Datum(SPHEROID, "BOO", "Bogota Observatory", "Bogota Observatory - Colombia", "IN", 307, 304, -318, -10, 16, -85, -61));
		map.put("BID", new Datum(SPHEROID, "BID", "Bissau", "Bissau - Guinea Bissau", "IN", -173, 253, 27, 5, 19, -23, -7));
		map.put("BUR", new Datum(SPHEROID, "BUR", "Bukit Rimpah", "Bukit Rimpah - Indonesia, Banka and Belitung Islands ", "BR", -384, 664, -48, -6, 0, 103, 110));
		map.put("CAZ", new Datum(SPHEROID, "CAZ", "Camp Area Astro", "Camp Area Astro - Antarctica, Camp McMurdo Area", "IN", -104, -129, 239, -85, -70, 135, 180));
		map.put("CAI", new Datum(SPHEROID, "CAI", "Campo Inchauspe 69", "Campo Inchauspe 1969 - Argentina", "IN", -148, 136, 90, -62, -20, -76, -47));
		map.put("CAO", new Datum(SPHEROID, "CAO", "Canton Astro 66", "Canton Astro 1966 - Phoenix Islands", "IN", 298, -304, -375, -13, 3, -180, -165));
		map.put("CAP", new Datum(SPHEROID, "CAP", "Cape", "Cape - South Africa", "CD", -136, -108, -292, -43, -15, 10, 40));
		map.put("CAC", new Datum(SPHEROID, "CAC", "Cape Canaveral", "Cape Canaveral - Florida, Bahamas", "CC", -2, 151, 181, 15, 38, -94, -58));
		map.put("CGE", new Datum(SPHEROID, "CGE", "Carthage", "Carthage - Tunisia", "CD", -263, 6, 431, 24, 43, 2, 18));
		map.put("CHI", new Datum(SPHEROID, "CHI", "Chatham Astro 71", "Chatham Astro 1971 - Chatham Island (New Zealand)", "IN", 175, -38, 113, -46, -42, -180, -174));
		map.put("CHU", new Datum(SPHEROID, "CHU", "Chua Astro", "Chua Astro - Paraguay", "IN", -134, 229, -29, -33, -14, -69, -49));
		map.put("COA", new Datum(SPHEROID, "COA", "Corrego Alegre", "Corrego Alegre - Brazil", "IN", -206, 172, -6, -39, 9, -80, -29));
		map.put("DAL", new Datum(SPHEROID, "DAL", "Dabola", "Dabola - Guinea", "CD", -83, 37, 124, 1, 19, -18, -4));
		map.put("DID", new Datum(SPHEROID, "DID", "Deception Island", "Deception Island - Antarctica", "CD", 260, 12, -147, -65, -62, -62, -58));
		map.put("BAT", new Datum(SPHEROID, "BAT", "Djakarta (Batavia)", "Djakarta (Batavia) - Sumatra Island (Indonesia)", "BR", -377, 681, -50, -16, 11, 89, 146));
		map.put("GIZ", new Datum(SPHEROID, "GIZ", "Dos 1968", "Dos 1968 - Gizo Island (New Georgia Islands)", "IN", 230, -199, -752, -10, -7, 155, 158));
		map.put("EAS", new Datum(SPHEROID, "EAS", "Easter Island 67", "Easter Island 1967", "IN", 211, 147, 111, -29, -26, -111, -108));
		map.put("EST", new Datum(SPHEROID, "EST", "Estonia 37", "Estonia Coordinate System 1937", "BR", 374, 150, 588, 52, 65, 16, 34));
		map.put("EUS", new Datum(SPHEROID, "EUS", "ED79 - Mean", "ED79 - European Datum 1979 (Mean)", "IN", -86, -98, -119, 30, 80, -15, 24));
		map.put("FOT", new Datum(SPHEROID, "FOT", "Fort Thomas 55", "Fort Thomas 1955 - Nevis, St. Kitts (Leeward Islands)", "CD", -7, 215, 225, 16, 19, -64, -61));
		map.put("GAA", new Datum(SPHEROID, "GAA", "Gan 1970", "Gandajika Base 1970, Republic of Maldives", "IN", -133, -321, 50, -2, 9, 71, 75));
		map.put("GEO", new Datum(SPHEROID, "GEO", "Geodetic Datum 49", "Geodetic Datum 1949 - New Zealand", "IN", 84, -22, 209, -48, -33, 165, 180));
		map.put("GRA", new Datum(SPHEROID, "GRA", "Graciosa Base 48", "Graciosa Base SW 1948 - Azores (Faial, Graciosa, Pico, Sao Jorge, Terceira)", "IN", -104, 167, -38, 37, 41, -30, -26));
		map.put("GUA", new Datum(SPHEROID, "GUA", "Guam 1963", "Guam 1963", "CC", -100, -248, 259, 12, 15, 143, 146));
		map.put("GSE", new Datum(SPHEROID, "GSE", "Gunung Segara", "Gunung Segara - Indonesia (Kalimantan)", "BR", -403, 684, 41, -6, 9, 106, 121));
		map.put("DOB", new Datum(SPHEROID, "DOB", "Gux 1 Astro", "Gux 1 Astro - Guadalcanal Island", "IN", 252, -209, -751, -12, -8, 158, 163));
		map.put("HEN", new Datum(SPHEROID, "HEN", "Herat North", "Herat North - Afghanistan", "IN", -333, -222, 114, 23, 44, 55, 81));
		map.put("HER", new Datum(SPHEROID, "HER", "Hermannskogel", "Hermannskogel - Croatia, Serbia, Bosnia-Herzegovina", "BR", 682, -203, 480, 35, 52, 7, 29));
		map.put("HJO", new Datum(SPHEROID, "HJO", "Hjorsey 55", "Hjorsey 1955 - Iceland", "IN", -73, 46, -86, 61, 69, -27, -11));
		map.put("HKD", new Datum(SPHEROID, "HKD", "Hong Kong 63", "Hong Kong 1963", "IN", -156, -271, -189, 21, 24, 112, 116));
		map.put("HTN", new Datum(SPHEROID, "HTN", "Hu-Tzu-Shan", "Hu-Tzu-Shan - Taiwan", "IN", -637, -549, -203, 20, 28, 117, 124));
		map.put("IND-B", new Datum(SPHEROID, "IND-B", "Indian Bangladesh", "Indian - Bangladesh", "EA", 282, 726, 254, 15, 33, 80, 100));
		map.put("IND-I", new Datum(SPHEROID, "IND-I", "Indian India, Nepal", "Indian - India & Nepal", "EC", 295, 736, 257, 2, 44, 62, 105));
		map.put("IND-P", new Datum(SPHEROID, "IND-P", "Indian Pakistan", "Indian - Pakistan", "EF", 283, 682, 231, 17, 44, 55, 81));
		map.put("INF-A", new Datum(SPHEROID, "INF-A", "Indian 54 Thailand", "Indian - 1954 Thailand", "EA", 217, 823, 299, 0, 27, 91, 111));
		map.put("ING-A", new Datum(SPHEROID, "ING-A", "Indian Vietnam 16N", "Indian - Vietnam (Near 16?N)", "EA", 198, 881, 317, 2, 30, 101, 115));
		map.put("ING-B", new Datum(SPHEROID, "ING-B", "Indian Con Son Is", "Indian - Vietnam (Con Son Island)", "EA", 182, 915, 344, 6, 11, 104, 109));
		// Keys are not fixed-width: this one has six characters, mixing letters, a hyphen and a
		// digit, while AUA has three. Callers cannot validate a code by its length or shape.
		map.put("INH-A1", new Datum(SPHEROID, "INH-A1", "Indian 75 Thailand", "Indian - 1975 Thailand", "EA", 210, 814, 289, 0, 27, 91, 111));
		// Same last four ints as BAT (-16, 11, 89, 146) but different signed ints and two-letter
		// string, another case where ranges repeat between distinct entries.
		map.put("IDN", new Datum(SPHEROID, "IDN", "Indonesian 74", "Indonesian 1974 - Indonesia", "ID", -24, -15, 5, -16, 11, 89, 146));
		map.put("IRL", new Datum(SPHEROID, "IRL", "Ireland 65", "Ireland 1965", "AM", 506, -122, 611, 50, 57, -12, -4));
		map.put("ISG", new Datum(SPHEROID, "ISG", "ISTS 061 Astro", "ISTS 061 ASTRO 1968 - South Georgia Islands", "IN", -794, 119, -298, -56, -52, -38, -34));
		map.put("IST", new Datum(SPHEROID, "IST", "ISTS 073 Astro", "ISTS 073 ASTRO 1969 - Diego Garcia", "IN", 208, -435, -229, -10, -4, 69, 75));
		map.put("JOH", new Datum(SPHEROID, "JOH", "Johnston Is 61", "Johnston Island 1961", "IN", 189, -79, -202, 15, 19, -171, -168));
		map.put("KAN", new Datum(SPHEROID, "KAN", "Kandawala", "Kandawala - Sri Lanka", "EA", -97, 787, 86, 4, 12, 77, 85));
		map.put("KEG", new Datum(SPHEROID, "KEG", "Kerguelen Is 49", "Kerguelen Island 1949", "IN", 145, -187, 103, -52, -47, 65, 74));
		map.put("KEA", new Datum(SPHEROID, "KEA", "Kertau 48", "Kertau 1948 - West Malaysia, Singapore", "EE", -11, 851, 5, -5, 12, 94, 112));
		// The three signed ints are not limited to three digits. 1777 here is the largest value in
		// the table, and -1262 in REU is the most negative, so neither sign nor magnitude follows
		// a fixed bound.
		map.put("KUS", new Datum(SPHEROID, "KUS", "Kusaie Astro 51", "Kusaie Astro 1951 - Caroline Islands", "IN", 647, 1777, -1124, -1, 12, 134, 167));
		map.put("KGS", new Datum(SPHEROID, "KGS", "Korean Datum 95", "Korean Geodetic System 1995 - South Korea", "WE", 0, 0, 0, 27, 45, 120, 139));
		map.put("LCF", new Datum(SPHEROID, "LCF", "L.C. 5 Astro 61", "L.C. 5 ASTRO 1961 - Cayman Brac Island", "CC", 42, 124, 147, 18, 21, -83, -78));
		map.put("LEH", new Datum(SPHEROID, "LEH", "Leigon", "Leigon - Ghana", "CD", -130, 29, 364, -1, 17, -9, 7));
		map.put("LIB", new Datum(SPHEROID, "LIB", "Liberia 64", "Liberia 1964", "CD", -90, 40, 88, -1, 14, -17, -1));
		map.put("LUZ-B", new Datum(SPHEROID, "LUZ-B", "Luzon Mindanao", "Luzon - Mindanao Island", "CC", -133, -79, -72, 4, 12, 120, 128));
		map.put("LUZ-A", new Datum(SPHEROID, "LUZ-A", "Luzon Philippines", "Luzon - Philippines (Excluding Mindanao Island)", "CC", -133, -77, -51, 3, 23, 115, 128));
		map.put("MPO", new Datum(SPHEROID, "MPO", "M'Poraloko", "M'Poraloko - Gabon", "CD", -74, -130, 42, -10, 8, 3, 20));
		map.put("MIK", new Datum(SPHEROID, "MIK", "Mahe 71", "Mahe 1971 - Mahe Island", "CD", 41, -220, -134, -6, -3, 54, 57));
		map.put("MAS", new Datum(SPHEROID, "MAS", "Massawa", "Massawa - Eritrea (Ethiopia)", "BR", 639, 405, 60, 7, 25, 37, 53));
		map.put("MER", new Datum(SPHEROID, "MER", "Merchich", "Merchich - Morocco", "CD", 31, 146, 47, 22, 42, -19, 5));
		map.put("MID", new Datum(SPHEROID, "MID", "Midway Astro 61", "Midway Astro 1961 - Midway Islands", "IN", 403, -81, 277, 25, 30, -180, -169));
		map.put("MIN-A", new Datum(SPHEROID, "MIN-A", "Minna Cameroon", "Minna - Cameroon", "CD", -81, -84, 115, -4, 19, 3, 23));
		map.put("MIN-B", new Datum(SPHEROID, "MIN-B", "Minna Nigeria", "Minna - Nigeria", "CD", -92, -93, 122, -1, 21, -4, 20));
		map.put("ASM", new Datum(SPHEROID, "ASM", "Montserrat Astro 58", "Montserrat Island Astro 1958", "CD", 174, 359, 365, 15, 18, -64, -61));
		map.put("NAH-A", new Datum(SPHEROID, "NAH-A", "Nahrwan Oman", "Nahrwan - Oman (Masirah Island)", "CD", -247, -148, 369, 19, 22, 57, 60));
		// Same last four ints as AIN-B (8, 38, 28, 62). When ranges coincide, only the put order
		// decides which of the two comes first during iteration.
		map.put("NAH-C", new Datum(SPHEROID, "NAH-C", "Nahrwan Saudi Arabia", "Nahrwan - Saudi Arabia", "CD", -243, -192, 477, 8, 38, 28, 62));
		map.put("NAH-B", new Datum(SPHEROID, "NAH-B", "Nahrwan UAE", "Nahrwan - United Arab Emirates", "CD", -249, -156, 381, 17, 32, 45, 62));
		map.put("NAP", new Datum(SPHEROID, "NAP", "Naparima BWI", "Naparima BWI - Trinidad and Tobago", "IN", -10, 375, 165, 8, 13, -64, -59));
		// Same last four ints (13, 43, -15, 18) as VOR near the end of the block, with different
		// signed ints.
		map.put("NSD", new Datum(SPHEROID, "NSD", "North Sahara 59", "North Sahara 1959 - Algeria", "CD", -186, -93, 310, 13, 43, -15, 18));
		map.put("FLO", new Datum(SPHEROID, "FLO", "Observatorio 39", "Observatorio Meteorologico 1939 - Corvo and Flores Islands (Azores)", "IN", -425, -169, 81, 38, 41, -33, -30));
		map.put("OEG", new Datum(SPHEROID, "OEG", "Old Egyptian 07", "Old Egyptian 1907 - Egypt", "HE", -130, 110, -13, 16, 38, 19, 42));
		map.put("OHA-M", new Datum(SPHEROID, "OHA-M", "Old Hawaiian", "Old Hawaiian - Mean for Hawaii, Kauai, Maui, Oahu", "CC", 61, -285, -181, 17, 24, -164, -153));
		map.put("FAH", new Datum(SPHEROID, "FAH", "Oman", "Oman - Oman", "CD", -346, -1, 224, 10, 32, 46, 65));
		map.put("PLN", new Datum(SPHEROID, "PLN", "Pico de las Nieves", "Pico de las Nieves - Canary Islands", "IN", -307, -92, 127, 26, 31, -20, -12));
		map.put("PIT", new Datum(SPHEROID, "PIT", "Pitcairn Astro 67", "Pitcairn Astro 1967 - Pitcairn Island", "IN", 185, 165, 42, -27, -21, -134, -119));
		map.put("PTB", new Datum(SPHEROID, "PTB", "Point 58", "Point 58 - Mean for Burkina Faso and Niger", "CD", -106, -129, 165, 0, 10, -15, 25));
		map.put("PTN", new Datum(SPHEROID, "PTN", "Pointe Noire 48", "Pointe Noire 1948 - Congo", "CD", -148, 51, -291, -11, 10, 5, 25));
		map.put("POS", new Datum(SPHEROID, "POS", "Porto Santo 36", "Porto Santo 1936 - Madeira Islands", "IN", -499, -249, 314, 31, 35, -18, -15));
		map.put("PRP-M", new Datum(SPHEROID, "PRP-M", "Prov S American 56", "Provisional South American 1956 - Mean for Bolivia, Chile, Colombia, Ecuador, Guyana, Peru, Venezuela", "IN", -288, 175, -376, -64, 18, -87, -51));
		map.put("HIT", new Datum(SPHEROID, "HIT", "Prov S Chilean 63", "Provisional South Chilean 1963 - Chile (Near 53?S) (Hito XVIII)", "IN", 16, 196, 93, -64, -25, -83, -60));
		map.put("PUR", new Datum(SPHEROID, "PUR", "Puerto Rico", "Puerto Rico - Puerto Rico, Virgin Islands", "CC", 11, 72, -101, 16, 20, -69, -63));
		// Apart from WGS84, this is the only entry whose last pair runs from -180 to 180; others
		// that touch the edge stop at one side, such as CAO from -180 or GEO up to 180.
		map.put("PUK", new Datum(SPHEROID, "PUK", "Pulkovo 42", "Pulkovo 1942 - Russia", "KA", 28, -130, -95, 36, 89, -180, 180));
		map.put("QAT", new Datum(SPHEROID, "QAT", "Qatar National", "Qatar National", "IN", -128, -283, 22, 19, 32, 45, 57));
		map.put("QUO", new Datum(SPHEROID, "QUO", "Qornoq", "Qornoq - South Greenland", "IN", 164, 138, -189, 57, 85, -77, -7));
		map.put("REU", new Datum(SPHEROID, "REU", "Reunion", "Reunion - Mascarene Island", "IN", 94, -948, -1262, -27, -12, 47, 65));
		map.put("MOD", new Datum(SPHEROID, "MOD", "Rome 40", "Rome 1940 - Italy (Sardinia)", "IN", -225, -65, 9, 37, 43, 6, 12));
		map.put("SPK-A", new Datum(SPHEROID, "SPK-A", "S-42 Hungary", "S-42 (Pulkovo1942) - Hungary", "KA", 28, -121, -77, 40, 54, 11, 29));
		map.put("SPK-B", new Datum(SPHEROID, "SPK-B", "S-42 Poland", "S-42 (Pulkovo1942) - Poland", "KA", 23, -124, -82, 43, 60, 8, 30));
		map.put("SPK-C", new Datum(SPHEROID, "SPK-C", "S-42 Czechoslavakia", "S-42 (Pulkovo1942) - Czechoslavakia", "KA", 26, -121, -78, 42, 57, 6, 28));
		map.put("SPK-D", new Datum(SPHEROID, "SPK-D", "S-42 Latvia", "S-42 (Pulkovo1942) - Latvia", "KA", 24, -124, -82, 50, 64, 15, 34));
		map.put("SPK-E", new Datum(SPHEROID, "SPK-E", "S-42 Kazakhstan", "S-42 (Pulkovo1942) - Kazakhstan", "KA", 15, -130, -84, 35, 62, 41, 93));
		map.put("SPK-F", new Datum(SPHEROID, "SPK-F", "S-42 Albania", "S-42 (Pulkovo1942) - Albania", "KA", 24, -130, -92, 34, 48, 14, 26));
		// SPK-G has the same three signed ints as SPK-A (28, -121, -77) but a different last four,
		// so the table does not assume one set of numbers per group of related codes.
		map.put("SPK-G", new Datum(SPHEROID, "SPK-G", "S-42 Romania", "S-42 (Pulkovo1942) - Romania", "KA", 28, -121, -77, 38, 54, 15, 35));
		map.put("CCD", new Datum(SPHEROID, "CCD", "S-JTSK", "S-JTSK - Czechoslavakia (Prior 1 JAN 1993)", "BR", 589, 76, 480, 43, 56, 6, 28));
		map.put("SAE", new Datum(SPHEROID, "SAE", "Santo (Dos) 65", "Santo (Dos) 1965 - Espirito Santo Island", "IN", 170, 42, 84, -20, -11, 163, 172));
		map.put("SAO", new Datum(SPHEROID, "SAO", "Sao Braz", "Sao Braz - Azores (Sao Miguel, Santa Maria Islands)", "IN", -203, 141, 53, 35, 39, -27, -23));
		map.put("SAP", new Datum(SPHEROID, "SAP", "Sapper Hill 43", "Sapper Hill 1943 - East Falkland Island", "IN", -355, 21, 72, -54, -50, -61, -56));
		map.put("SCK", new Datum(SPHEROID, "SCK", "Schwarzeck", "Schwarzeck - Namibia", "BN", 616, 97, -251, -35, -11, 5, 31));
		map.put("SGM", new Datum(SPHEROID, "SGM", "Selvagem Grande 38", "Selvagem Grande 1938 - Salvage Islands", "IN", -289, -124, 60, 28, 32, -18, -14));
		map.put("SRL", new Datum(SPHEROID, "SRL", "Sierra Leone 60", "Sierra Leone 1960", "CD", -88, 4, 101, 1, 16, -19, -4));
		map.put("SOA", new Datum(SPHEROID, "SOA", "South Asia", "South Asia - Singapore", "FA", 7, -10, -26, 0, 3, 102, 106));
		map.put("TAN", new Datum(SPHEROID, "TAN", "Tananarive 25", "Tananarive Observatory 1925 - Madagascar", "IN", -189, -242, -91, -34, -8, 40, 53));
		map.put("TIL", new Datum(SPHEROID, "TIL", "Timbalai 48", "Timbalai 1948 - Brunei and E. Malaysia (Sarawak and Sabah)", "EB", -679, 669, -48, -5, 15, 101, 125));
		// The long descriptions vary freely in length and punctuation, including parentheses and
		// commas as here. Nothing in this class parses them; they are passed through to Datum
		// unchanged.
		map.put("TOY-M", new Datum(SPHEROID, "TOY-M", "Tokyo - Mean", "Tokyo - Mean for Japan, South Korea, Okinawa", "BR", -148, 507, 685, 23, 53, 120, 155));
		map.put("TDC", new Datum(SPHEROID, "TDC", "Tristan Astro 68", "Tristan Astro 1968 - Tristan da Cunha", "IN", -632, 438, -609, -39, -36, -14, -11));
		map.put("MVS", new Datum(SPHEROID, "MVS", "Viti Levu 16", "Viti Levu 1916 - Fiji (Viti Levu Islands)", "CD", 51, 391, -36, -20, -16, 176, 180));
		map.put("VOR", new Datum(SPHEROID, "VOR", "Voirol 60", "Voirol 1960 - Algeria", "CD", -123, -206, 219, 13, 43, -15, 18));
		map.put("WAK", new Datum(SPHEROID, "WAK", "Wake Is Astro 52", "Wake Island Astro 1952 - Wake Atoll", "IN", 276, -57, 149, 17, 21, 164, 168));
		map.put("ENW", new Datum(SPHEROID, "ENW", "Wake Eniwetok 60", "Wake Eniwetok 1960 - Marshall Islands", "HO", 102, 52, -38, 1, 16, 159, 175));
		map.put("YAC", new Datum(SPHEROID, "YAC", "Yacare", "Yacare - Uruguay", "IN", -155, 171, 37, -40, -25, -65, -47));
		// Last put. New entries belong inside this block, because datums itself rejects put. An
		// entry added here appears last when iterating.
		map.put("ZAN", new Datum(SPHEROID, "ZAN", "Zanderij", "Zanderij - Surinam (excluding San Salvador Island)", "IN", -265, 120, -358, -10, 20, -76, -47));
		// The wrap runs only after every put, so the completed table is what gets published.
		// Mutator calls on the wrapper throw UnsupportedOperationException. The Datum values it
		// holds are the same instances handed to every caller, since the wrapper does not copy
		// them.
		datums = Collections.unmodifiableMap(map);
	}

	
	/**
	 * Looks up by exact, case-sensitive key match. For example, findDatum("OGB-M") returns the
	 * OSGB36 mean entry, while findDatum("ogb-m") or an unknown code returns null, so callers must
	 * handle null. A null code also yields null, since LinkedHashMap accepts null in get and the
	 * table has no null key. Repeated calls with the same code return the same Datum instance.
	 */
	public static Datum findDatum(String code) {
		// The cast cannot fail, because every value put into the map is a Datum. It is needed only
		// because the map is declared with a raw type.
		return (Datum) datums.get(code);
	}
	
}
