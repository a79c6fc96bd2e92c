/*
 * Builds, in the constructor, one HashMap from each keyed character or bracketed token to its code
 * string. In each code, S and L are the elements, ':' joins them and '^' closes a character. Keys
 * cover lowercase Latin letters, half- and full-width digits, a few marks, katakana, hiragana,
 * small kana, voiced and semi-voiced kana, spaces and newline, plus tokens such as "<hh>". Callers
 * read the public table field directly. Many keys share one code, so the table serves lookup by
 * character but not a way back from a code to a single character.
 */
package test3;

import java.util.HashMap;

//文字 → 符号の対応表 (S:短点, L:長点, ^:文字の区切り)
public class CodeTable
{

	/**
	 * Final fixes only the reference and the map itself stays mutable; a key never put here, such
	 * as uppercase "A", gives null from get.
	 */
	public final HashMap<String,String> table = new HashMap<String,String>();

	/**
	 * Every put below uses a distinct key, so no entry overwrites another; keys that need the same
	 * code simply repeat it.
	 */
	public CodeTable() {


	//特殊符号
	String kSpace                = "::::";
	// Codes used by more than one key are kept in locals. kSpace, above, is colons only with no
	// closing '^', and it is used for space, full-width space and newline.
	String kSlashO		   	   ="L:S:S:L:S^";
	String kQuestionMark   = "S:S:L:L:S:S^";
	String kEqual          = "L:S:S:S:L^";

	// message settings  telegraph//
	String konnitiwa = "<hh>";
	// Bracketed tokens are multi-character keys, so a lookup has to pass the whole token such as
	// "<ar>", not its single characters.
	String vaaha = "<va>";
	String aruaru = "<ar>";
	String betu = "<bt>";
	String asu = "<as>";
	String sakkaku = "<sk>";
	String calling = "<cl>";
	String holerehole = "<ホレ>";
	String relere = "<レレ>";
	String uuun = "<ウウ>";
	String radio = "<ラタ>";



	table.put(konnitiwa,"S:S:S:S:S:S:S:S^");
	table.put(vaaha,"S:S:S:L:S:L^");
	table.put(aruaru,"S:L:S:L:S^");
	table.put(betu,"L:S:S:S:L^");
	table.put(asu,"S:L:S:S:S^");
	// <sk> gets the same code as <va>, and <bt> above matches "=", so these keys cannot be told
	// apart by their code alone.
	table.put(sakkaku,"S:S:S:L:S:L^");
	table.put(calling,"L:S:L:S:S:L:S:S^");
	table.put(holerehole,"L:S:S:L:L:L^");
	table.put(relere,"L:L:L:L:L:L^");
	table.put(uuun,"S:S:L:S:S:L^");
	// <ラタ> shares its code with 誤 further down.
	table.put(radio,"S:S:S:L:S^");



	//英字用
	// Newline is sent with the same code as a space.
	table.put("\n",kSpace);		//改行
	// Only lowercase letters are keys, so an uppercase letter finds no entry.
	table.put("a","S:L^");
	table.put("b","L:S:S:S^");
	table.put("c","L:S:L:S^");
	table.put("d","L:S:S^");
	table.put("e","S^");
	table.put("f","S:S:L:S^");
	table.put("g","L:L:S^");
	table.put("h","S:S:S:S^");
	table.put("i","S:S^");
	table.put("j","S:L:L:L^");
	table.put("k","L:S:L^");
	table.put("l","S:L:S:S^");
	table.put("m","L:L^");
	table.put("n","L:S^");
	table.put("o","L:L:L^");
	table.put("p","S:L:L:S^");
	table.put("q","L:L:S:L^");
	table.put("r","S:L:S^");
	table.put("s","S:S:S^");
	table.put("t","L^");
	table.put("u","S:S:L^");
	table.put("v","S:S:S:L^");
	table.put("w","S:L:L^");
	table.put("x","L:S:S:L^");
	table.put("y","L:S:L:L^");
	table.put("z","L:L:S:S^");
	// kQuestionMark has six elements, more than any letter code here.
	table.put("?",kQuestionMark);

	//記号
	table.put("/",kSlashO);
	table.put("=",kEqual);

	//半角数字
	table.put("1","S:L:L:L:L^");
	table.put("2","S:S:L:L:L^");
	table.put("3","S:S:S:L:L^");
	table.put("4","S:S:S:S:L^");
	table.put("5","S:S:S:S:S^");
	table.put("6","L:S:S:S:S^");
	table.put("7","L:L:S:S:S^");
	table.put("8","L:L:L:S:S^");
	table.put("9","L:L:L:L:S^");
	table.put("0","L:L:L:L:L^");

	//スペース
	table.put(" ",kSpace);
	// The full-width space is mapped as well, to the same kSpace code as an ordinary space.
	table.put("　",kSpace);


	//全角カタカナ (略：A)
	table.put("イ",("S:L^"));		  	// A1,A47
	// Katakana reuse the Latin letter codes in order: イ and "a" are both S:L^, ハ matches "b", ニ
	// "c", ホ "d" and ヘ "e". A code alone therefore does not say which script was meant.
	table.put("ロ",("S:L:S:L^"));	   	// A2
	table.put("ハ",("L:S:S:S^"));	   	// A3
	table.put("ニ",("L:S:L:S^"));	  	// A4
	table.put("ホ",("L:S:S^"));  		// A5
	table.put("ヘ",("S^"));	   		// A6
	table.put("ト",("S:S:L:S:S^"));   	// A7
	table.put("チ",("S:S:L:S^"));  		// A8
	table.put("リ",("L:L:S^"));	  	// A9
	table.put("ヌ",("S:S:S:S^"));	 	// A10
	table.put("ル",("L:S:L:L:S^"));   	// A11
	table.put("ヲ",("S:L:L:L^"));	  	// A12
	table.put("ワ",("L:S:L^"));		   // A13
	table.put("カ",("S:L:S:S^"));	   	// A14
	table.put("ヨ",("L:L^"));   		// A15
	table.put("タ",("L:S^")); 		   // A16
	table.put("レ",("L:L:L^")); 	 	// A17
	table.put("ソ",("L:L:L:S^"));	 	// A18
	table.put("ツ",("S:L:L:S^"));	  	// A19
	table.put("ネ",("L:L:S:L^"));	   	// A20
	table.put("ナ",("S:L:S^"));	   	// A21
	table.put("ラ",("S:S:S^"));	    // A22
	table.put("ム",("L^"));	   			// A23
	table.put("ウ",("S:S:L^")); 		  // A24
	table.put("ヰ",("S:L:S:S:L^"));
	table.put("ノ",("S:S:L:L^"));	   	// A25
	table.put("オ",("S:L:S:S:S^"));	   	// A26
	table.put("ク",("S:S:S:L^"));	   	// A27
	table.put("ヤ",("S:L:L^"));	   	// A28
	table.put("マ",("L:S:S:L^"));	   	// A29
	table.put("ケ",("L:S:L:L^"));	   	// A30
	table.put("フ",("L:L:S:S^"));	  	// A31
	table.put("コ",("L:L:L:L^"));	  	// A32
	table.put("エ",("L:S:L:L:L^"));	   	// A33
	table.put("テ",("S:L:S:L:L^")); 		 // A34
	table.put("ア",("L:L:S:L:L^"));	  	// A35
	table.put("サ",("L:S:L:S:L^"));	   	// A36
	table.put("キ",("L:S:L:S:S^"));	   	// A37
	table.put("ユ",("L:S:S:L:L^"));	   	// A38
	table.put("メ",("L:S:S:S:L^"));	   	// A39
	table.put("ミ",("S:S:L:S:L^"));	   	// A40
	table.put("シ",("L:L:S:L:S^"));	   	// A41
	table.put("ヱ",("S:L:L:S:S^"));	   	// A42
	table.put("ヒ",("L:L:S:S:L^"));	   	// A43
	table.put("モ",("L:S:S:L:S^"));	   	// A44
	table.put("セ",("S:L:L:L:S^"));	   	// A45
	table.put("ス",("L:L:L:S:L^"));	   	// A46
	table.put("ン",("S:L:S:L:S^"));	   	// A48

	// ” gets the same S:S^ code as the dakuten mark ゛ near the end of the table.
	table.put("”",("S:S^"));
	table.put("ー",("S:L:L:S:L^"));	   	// A49
	table.put("、",("S:L:S:L:S:L^"));	   	// A50
	table.put("」",("S:L:S:L:S:S^"));	   	// A51
	table.put("（",("L:S:L:L:S:L^"));	   	// A52
	table.put("）",("S:L:S:S:L:S^"));	   	// A53

	table.put("本",("L:S:S:L:L:L^"));		//A54
	table.put("誤",("S:S:S:L:S^"));			//A55

	// ゜ is the semi-voiced mark, and its full code forms the tail of every パ-row entry below.
	table.put("゜",("S:S:L:L:S^"));	   	// A56


    	//*******↓濁音・半濁音[A]↓*********************************************
	table.put("ガ",("S:L:S:S:::S:S^"));
	// A voiced kana is its plain kana's code, then ":::", then the ゛ code S:S^, with one '^'
	// closing the pair. Example: ガ is カ's S:L:S:S plus ":::" plus S:S^, giving S:L:S:S:::S:S^.
	table.put("ギ",("L:S:L:S:S:::S:S^"));
	table.put("グ",("S:S:S:L:::S:S^"));
	table.put("ゲ",("L:S:L:L:::S:S^"));
	table.put("ゴ",("L:L:L:L:::S:S^"));

	table.put("ザ",("L:S:L:S:L:::S:S^"));
	table.put("ジ",("L:L:S:L:S:::S:S^"));
	table.put("ズ",("L:L:L:S:L:::S:S^"));
	table.put("ゼ",("S:L:L:L:S:::S:S^"));
	table.put("ゾ",("L:L:L:S:::S:S^"));

	table.put("ダ",("L:S:::S:S^"));
	table.put("ヂ",("S:S:L:S:::S:S^"));
	table.put("ヅ",("S:L:L:S:::S:S^"));
	table.put("デ",("S:L:S:L:L:::S:S^"));
	table.put("ド",("S:S:L:S:S:::S:S^"));

	table.put("バ",("L:S:S:S:::S:S^"));
	table.put("ビ",("L:L:S:S:L:::S:S^"));
	table.put("ブ",("L:L:S:S:::S:S^"));
	table.put("ベ",("S:::S:S^"));
	table.put("ボ",("L:S:S:::S:S^"));

	// Semi-voiced kana follow the same rule with ゜ instead: パ is ハ's L:S:S:S plus ":::" plus
	// S:S:L:L:S^.
	table.put("パ",("L:S:S:S:::S:S:L:L:S^"));
	table.put("ピ",("L:L:S:S:L:::S:S:L:L:S^"));
	table.put("プ",("L:L:S:S:::S:S:L:L:S^"));
	table.put("ペ",("S:::S:S:L:L:S^"));
	table.put("ポ",("L:S:S:::S:S:L:L:S^"));
	//****　　　　↑濁音・半濁音[A]↑　　　　*****************************************

	//全角ひらがな (略：G)
	table.put("い",("S:L^"));		   // G1
	// Hiragana repeat the katakana codes entry for entry, so ろ and ロ are both S:L:S:L^; there is
	// no ゐ or ゑ entry.
	table.put("ろ",("S:L:S:L^"));	   	// G2
	table.put("は",("L:S:S:S^"));	  	// G3
	table.put("に",("L:S:L:S^"));	   	// G4
	table.put("ほ",("L:S:S^"));	   	// G5
	table.put("へ",("S^"));	   		// G6
	table.put("と",("S:S:L:S:S^"));    // G7
	table.put("ち",("S:S:L:S^"));	   	// G8
	table.put("り",("L:L:S^"));	   	// G9
	table.put("ぬ",("S:S:S:S^"));	   	// G10
	table.put("る",("L:S:L:L:S^"));	   	// G11
	table.put("を",("S:L:L:L^"));	   	// G12
	table.put("わ",("L:S:L^"));	   	// G13
	table.put("か",("S:L:S:S^"));	   	// G14
	table.put("よ",("L:L^"));	   	// G15
	table.put("た",("L:S^"));	   	// G16
	table.put("れ",("L:L:L^"));	   	// G17
	table.put("そ",("L:L:L:S^"));	   	// G18
	table.put("つ",("S:L:L:S^"));	   	// G19
	table.put("ね",("L:L:S:L^"));	   	// G20
	table.put("な",("S:L:S^"));	   	// G21
	table.put("ら",("S:S:S^"));	   	// G22
	table.put("む",("L^"));	   		// G23
	table.put("う",("S:S:L^"));	  	// G24
	table.put("の",("S:S:L:L^"));	   	// G25
	table.put("お",("S:L:S:S:S^"));	   	// G26
	table.put("く",("S:S:S:L^"));	   	// G27
	table.put("や",("S:L:L^"));	   	// G28
	table.put("ま",("L:S:S:L^"));	   	// G29
	table.put("け",("L:S:L:L^"));	   	// G30
	table.put("ふ",("L:L:S:S^"));	   	// G31
	table.put("こ",("L:L:L:L^"));	   	// G32
	table.put("え",("L:S:L:L:L^"));	  	// G33
	table.put("て",("S:L:S:L:L^"));	   	// G34
	table.put("あ",("L:L:S:L:L^"));	   	// G35
	table.put("さ",("L:S:L:S:L^"));	   	// G36
	table.put("き",("L:S:L:S:S^"));	  	// G37
	table.put("ゆ",("L:S:S:L:L^"));	   	// G38
	table.put("め",("L:S:S:S:L^"));	   	// G39
	table.put("み",("S:S:L:S:L^"));	   	// G40
	table.put("し",("L:L:S:L:S^"));	   	// G41
	table.put("ひ",("L:L:S:S:L^"));	   	// G42
	table.put("も",("L:S:S:L:S^"));	  	// G43
	table.put("せ",("S:L:L:L:S^"));	   	// G44
	table.put("す",("L:L:L:S:L^"));	   	// G45
	table.put("ん",("S:L:S:L:S^"));	   	// G46



	//全角濁音 (略：G)

	//*******↓濁音[G]↓********************************************
	table.put("が",("S:L:S:S:::S:S^"));
	// Voiced hiragana copy the katakana rule and codes, so が has the same code as ガ.
	table.put("ぎ",("L:S:L:S:S:::S:S^"));
	table.put("ぐ",("S:S:S:L:::S:S^"));
	table.put("げ",("L:S:L:L:::S:S^"));
	table.put("ご",("L:L:L:L:::S:S^"));

	table.put("ざ",("L:S:L:S:L:::S:S^"));
	table.put("じ",("L:L:S:L:S:::S:S^"));
	table.put("ず",("L:L:L:S:L:::S:S^"));
	table.put("ぜ",("S:L:L:L:S:::S:S^"));
	table.put("ぞ",("L:L:L:S:::S:S^"));

	table.put("だ",("L:S:::S:S^"));
	table.put("ぢ",("S:S:L:S:::S:S^"));
	table.put("づ",("S:L:L:S:::S:S^"));
	table.put("で",("S:L:S:L:L:::S:S^"));
	table.put("ど",("S:S:L:S:S:::S:S^"));

	table.put("ば",("L:S:S:S:::S:S^"));
	table.put("び",("L:L:S:S:L:::S:S^"));
	table.put("ぶ",("L:L:S:S:::S:S^"));
	table.put("べ",("S:::S:S^"));
	table.put("ぼ",("L:S:S:::S:S^"));

	table.put("ぱ",("L:S:S:S:::S:S:L:L:S^"));
	table.put("ぴ",("L:L:S:S:L:::S:S:L:L:S^"));
	table.put("ぷ",("L:L:S:S:::S:S:L:L:S^"));
	table.put("ぺ",("S:::S:S:L:L:S^"));
	table.put("ぽ",("L:S:S:::S:S:L:L:S^"));
	//****　　　　↑濁音[G]↑　　　　*****************************************




	//全角小文字
	table.put("ぁ",("L:L:S:L:L^"));
	// Each small kana takes its full-size kana's code. ァ and ぁ share あ's L:L:S:L:L^, while ヵ and ヶ
	// take か's and け's.
	table.put("ァ",("L:L:S:L:L^"));
	table.put("ィ",("S:L^"));
	table.put("ぃ",("S:L^"));
	table.put("ゥ",("S:S:L^"));
	table.put("ぅ",("S:S:L^"));
	table.put("ェ",("L:S:L:L:L^"));
	table.put("ぇ",("L:S:L:L:L^"));
	table.put("ォ",("S:L:S:S:S^"));
	table.put("ぉ",("S:L:S:S:S^"));
	table.put("ッ",("S:L:L:S^"));
	table.put("っ",("S:L:L:S^"));
	table.put("ャ",("S:L:L^"));
	table.put("ゃ",("S:L:L^"));
	table.put("ュ",("L:S:S:L:L^"));
	table.put("ゅ",("L:S:S:L:L^"));
	table.put("ョ",("L:L^"));
	table.put("ょ",("L:L^"));
	table.put("ヮ",("L:S:L^"));
	table.put("ゎ",("L:S:L^"));
	table.put("ヵ",("S:L:S:S^"));
	table.put("ヶ",("L:S:L:L^"));

	//全角数字
	table.put("１",("S:L:L:L:L^"));
	// Full-width digits reuse the half-width digit codes, so "１" and "1" are both S:L:L:L:L^.
	table.put("２",("S:S:L:L:L^"));
	table.put("３",("S:S:S:L:L^"));
	table.put("４",("S:S:S:S:L^"));
	table.put("５",("S:S:S:S:S^"));
	table.put("６",("L:S:S:S:S^"));
	table.put("７",("L:L:S:S:S^"));
	table.put("８",("L:L:L:S:S^"));
	table.put("９",("L:L:L:L:S^"));
	table.put("０",("L:L:L:L:L^"));

	//記号
	table.put("゛",("S:S^"));
	// 「 shares S:L:S:L:S:S^ with 」, and "." shares S:L:S:L:S:L^ with 。 and 、.
	table.put("「",("S:L:S:L:S:S^"));		//括弧開
	table.put("。",("S:L:S:L:S:L^"));		//句点
	table.put(".",("S:L:S:L:S:L^"));		//ピリオド





	}

	/**
   * メインメソッド
   * @param args String[]
   */
  public static void main(String[] args) {
                 // Builds a table and drops it; nothing is printed or returned.
                 new CodeTable();
  }
}
