import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * A key on the drawn keyboard, keeping its bounds, its color and its key number. Color is compared
 * by reference to the Color constants.
 */
class MidiKey extends Rectangle{
	
	int keyNr;
	Color col;
	
	public MidiKey(int x, int y, int width, int height, Color col, int keyNr){
		super(x,y,width,height);
		this.keyNr=keyNr;
		this.col=col;
	}
	
	/** returns the coordinate, relative to the bounding rectangle,
	 *  at which the Java drawing routines should place
	 *  a key letter in order to make it visible*/
		
	public Dimension returnPaintCoordinate(){
		// White keys inset the letter one pixel more than black keys. Both place it 8 pixels above
		// the bottom edge.
		if(col==Color.white) return new Dimension(x+3,y+height-8);
		else return new Dimension(x+2,y+height-8);
	}


	/** Return true if mk is under this MidiKey or if mk is null*/
		
	public boolean inFrontOf(MidiKey mk){
		if(mk==null) return true;
		// Only a black key is in front of a white one. Two keys of the same color never count as
		// in front.
		if((col==Color.BLACK)&&(mk.col==Color.WHITE)) return true;
		else return false;
	}
	
	public String toString(){
		return new StringBuffer().append("Key nr: ").append(keyNr).append(" color: ").append(col).toString();
	}
}
