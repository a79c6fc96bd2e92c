/*
 * Holds one queued character's text, which CodeQueue2 reads back through getData.
 */
package test3;

public class CharX {
	private boolean prosign = false;
	private String data = null;
	public CharX(){
		
	}
	public CharX(String data){
		this.data = data;
	}
	public String getData(){
		return data;
	}
	public static void main(String[] args){
		new CharX();
	}
}
