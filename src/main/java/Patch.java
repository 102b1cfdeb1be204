/*
 * Holds one synthesizer patch as 18 parameter bytes plus a name and converts it to and from a
 * 24-byte System Exclusive dump. Bytes 0 to 15 are whole parameters; bytes 16 and 17 pack switches
 * into bit fields that the later accessors mask, so each of those setters keeps the other bits of
 * its byte. Patches sort by name.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.SysexMessage;

public class Patch implements Comparable, Serializable{
		
	private byte[] sysex = null;
	String name = null;

	public Patch() {
		sysex = new byte[18];
		name = new String();
		init();
		setName("Init");
	}

	public Patch(Patch p) {
		// The array is cloned so edits to the copy leave p unchanged.
		sysex = p.sysex.clone();
		name = new String(p.getName());
	}

	public Patch(String name) {
		sysex = new byte[18];
		this.name = new String(name);
		init();
	}

	public void init() {
		setLFOrate(0x00);
		setLFOdelay(0x00);
		setDCOLFO(0x00);
		setDCOPWM(0x00);
		setnoiselevel(0x00);
		setVCFcutoff(0x7f);		// open VCF
		setresonance(0x00);
		setVCFENV(0x00);
		setVCFLFO(0x00);
		setVCFKYBD(0x00);
		setVCAlevel(127);
		setattack(0x00);
		setdecay(0x00);
		setsustain(0x00);
		setrelease(0x00);
		setsublevel(0x00);

		// Starting from a zeroed array, these calls leave byte 16 at 42 (range code 2, pulse 8,
		// chorus 32) and byte 17 at 29 (PWM 1, VCA 4, high-pass 24).
		setrange(8);
		setpulse(true);
		setsaw(false);
		setchorus(0);
		setPWM("MAN");
		setENV("+");
		setVCA("gate");
		setHPfilter(0);
	}

	public void fromMidiMessage(MidiMessage message) {
		if(message instanceof SysexMessage){
			sysex=new byte[18];
			StringBuffer nameSB=new StringBuffer();
			// getData omits the leading F0 status byte, so the parameters start at index 4 here,
			// one less than in the dump toMidiMessage builds.
			byte[] data=((SysexMessage)message).getData();
    		for(int i=0;i<18;i++) set(data[i+4],i);
    		byte nameByte=data[3];
    		// Example: nameByte 10 gives bank A (10/64 = 0), then 10/8+1 = 2 and 10%8+1 = 3, so
    		// "A23"; 64 gives "B11". Adding 48 turns each digit into its character.
    		if((nameByte/64)==0) nameSB.append("A");
			else nameSB.append("B");
			int rem=nameByte%64;
			nameSB.append((char)((rem/8)+1+48));
			nameSB.append((char)((rem%8)+1+48));
			this.name=new String(nameSB);
    	}
	}

	/** reads the patch dump in a Sysex file and sets the name of this patch from the file name */
	
	public void importFromSysexFile(String filename) throws IOException {
		String ext = filename.substring(filename.length() - 4, filename.length());
		if (!ext.equals(".syx")) {
			throw new IOException("import failed: not a SysEx file");
		}
		int lengthFile = 24;
		byte tmpByte[] = new byte[lengthFile];

		FileInputStream inputStream = new FileInputStream(filename);
		// Only the first 24 bytes are read; if fewer arrive, the rest of the buffer stays zero and
		// those parameters import as 0.
		inputStream.read(tmpByte);
		inputStream.close();
		// The 18 parameters follow the header F0 41 30 0n pp, as toMidiMessage writes them.
		for (int i = 0; i < 18; i++)
			set(tmpByte[i + 5], i);

		// The name keeps any directory part of the path and drops only the extension.
		this.name = filename.substring(0, filename.length() - 4);
	}

	public void set(byte b, int offset) {
		sysex[offset] = b;
	}

	public void set(int i, int offset) {
		sysex[offset] = (byte) i;
	}

	public byte get(int offset) {
		return sysex[offset];
	}

	/**
	 * Returns the patch's own array, so writes through it change the patch.
	 */
	public byte[] getSysex() {
		return sysex;
	}

	public MidiMessage toMidiMessage() {
		SysexMessage message = new SysexMessage();

		byte[] sysexMessage = new byte[24];
		sysexMessage[0] = (byte) 0xF0;
		sysexMessage[1] = 0x41;
		sysexMessage[2] = 0x30;
		sysexMessage[3] = 0x00;
		sysexMessage[4] = 0x00;
		for (int i = 0; i < 18; i++)
			sysexMessage[i + 5] = sysex[i];
		sysexMessage[23] = (byte) 0xF7;
		try {
			message.setMessage(sysexMessage, sysexMessage.length);
		} catch (InvalidMidiDataException e) {
		}
		return message;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void info() {
		System.out.println(this);
	}

	/**
	 * Converts a byte into its two-digit hex equivalent, e.g. -1 -> "FF"
	 */

	public static String byteToHexString(byte b) {
		char[] quartett = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuffer rep = new StringBuffer();
		// Shifting a negative byte keeps its sign bits, so the mask is what holds the index at
		// 0–15: -1 >> 4 is -1, and -1 & 0x0F is 15.
		rep.append(quartett[(b >> 4) & 0x0F]).append(quartett[b & 0x0F]);
		return rep.toString();
	}

	public String toString() {
		StringBuffer name = new StringBuffer();
		name.append(getName());
		return name.toString();
	}

	/**
	 * Orders patches alphabetically by name, so "A11" comes before "B11".
	 */
	public int compareTo(Object other) {
		return this.getName().compareTo(((Patch) other).getName());
	}

	/**
	 * Getters return the signed byte, so a stored value above 127 reads back negative.
	 */
	public int getLFOrate() {
		return sysex[0];
	}

	public void setLFOrate(int val) {
		sysex[0] = (byte) val;
	}

	public int getLFOdelay() {
		return sysex[1];
	}

	public void setLFOdelay(int val) {
		sysex[1] = (byte) val;
	}

	public int getDCOLFO() {
		return sysex[2];
	}

	public void setDCOLFO(int val) {
		sysex[2] = (byte) val;
	}

	public int getDCOPWM() {
		return sysex[3];
	}

	public void setDCOPWM(int val) {
		sysex[3] = (byte) val;
	}

	public int getnoiselevel() {
		return sysex[4];
	}

	public void setnoiselevel(int val) {
		sysex[4] = (byte) val;
	}

	public int getVCFcutoff() {
		return sysex[5];
	}

	public void setVCFcutoff(int val) {
		sysex[5] = (byte) val;
	}

	public int getresonance() {
		return sysex[6];
	}

	public void setresonance(int val) {
		sysex[6] = (byte) val;
	}

	public int getVCFENV() {
		return sysex[7];
	}

	public void setVCFENV(int val) {
		sysex[7] = (byte) val;
	}

	public int getVCFLFO() {
		return sysex[8];
	}

	public void setVCFLFO(int val) {
		sysex[8] = (byte) val;
	}

	public int getVCFKYBD() {
		return sysex[9];
	}

	public void setVCFKYBD(int val) {
		sysex[9] = (byte) val;
	}

	public int getVCAlevel() {
		return sysex[10];
	}

	public void setVCAlevel(int val) {
		sysex[10] = (byte) val;
	}

	public int getattack() {
		return sysex[11];
	}

	public void setattack(int val) {
		sysex[11] = (byte) val;
	}

	public int getdecay() {
		return sysex[12];
	}

	public void setdecay(int val) {
		sysex[12] = (byte) val;
	}

	public int getsustain() {
		return sysex[13];
	}

	public void setsustain(int val) {
		sysex[13] = (byte) val;
	}

	public int getrelease() {
		return sysex[14];
	}

	public void setrelease(int val) {
		sysex[14] = (byte) val;
	}

	public int getsublevel() {
		return sysex[15];
	}

	public void setsublevel(int val) {
		sysex[15] = (byte) val;
	}

	/**
	 * The low three bits of byte 16 hold 16 divided by the range: range 8 is stored as 2 and read
	 * back as 16/2 = 8, range 16 as 1, range 4 as 4.
	 */
	public int getrange() {
		return 16 / (get(16) & 7);

	}

	public void setrange(int val) {
		set((get(16) & 120) | (16 / val), 16);
	}

	public boolean getpulse() {
		return (get(16) & 8) > 0;
	}

	/**
	 * Bit 3 (8) is the pulse switch; mask 119 clears it and keeps the other low bits.
	 */
	public void setpulse(boolean val) {
		if (val)
			set((get(16) & 119) | 8, 16);
		else
			set((get(16) & 119), 16);
	}

	public boolean getsaw() {
		return (get(16) & 16) > 0;
	}

	public void setsaw(boolean val) {
		if (val)
			set((get(16) & 111) | 16, 16);
		else
			set((get(16) & 111), 16);
	}

	/**
	 * Chorus uses bits 5 and 6: 32 reads as 0, 64 as 1, neither as 2; bit 5 is tested first, so
	 * both set reads as 0.
	 */
	public int getchorus() {
		if ((get(16) & 32) > 0)
			return 0;
		if ((get(16) & 64) > 0)
			return 1;
		return 2;
	}

	/**
	 * Mask 31 clears bits 5 to 7 before one chorus bit is set; values other than 0, 1 and 2 change
	 * nothing.
	 */
	public void setchorus(int val) {
		if (val == 0) {
			set((get(16) & 31) | 32, 16);
		}
		if (val == 1) {
			set((get(16) & 31) | 64, 16);
		}
		if (val == 2) {
			set((get(16) & 31), 16);
		}
	}

	/**
	 * Byte 17 holds PWM in bit 0, ENV polarity in bit 1, VCA mode in bit 2 and the high-pass
	 * setting in bits 3 and 4.
	 */
	public String getPWM() {
		if ((get(17) & 1) == 1)
			return "MAN";
		return "LFO";
	}

	/**
	 * The string is compared with ==, so callers pass the same literal constants the getters
	 * return; any other value leaves the byte unchanged.
	 */
	public void setPWM(String val) {
		if (val == "MAN")
			set(get(17) | 1, 17);
		;
		if (val == "LFO")
			set(get(17) & 126, 17);
		;
	}

	public String getENV() {
		if ((get(17) & 2) > 0)
			return "-";
		return "+";
	}

	public void setENV(String val) {
		if (val == "-")
			set(get(17) | 2, 17);
		;
		if (val == "+")
			set(get(17) & 125, 17);
		;
	}

	public String getVCA() {
		if ((get(17) & 4) > 0)
			return "gate";
		return "ENV";
	}

	public void setVCA(String val) {
		if (val == "gate")
			set(get(17) | 4, 17);
		;
		if (val == "ENV")
			set(get(17) & 123, 17);
		;
	}

	/**
	 * Position n is stored inverted in bits 3 and 4: 0 → 24, 1 → 16, 2 → 8, 3 → 0; mask 7 keeps
	 * the PWM, ENV and VCA bits.
	 */
	public void setHPfilter(int n) {
		if (n == 0)
			set((get(17) & 7) | 24, 17);
		if (n == 1)
			set((get(17) & 7) | 16, 17);
		if (n == 2)
			set((get(17) & 7) | 8, 17);
		if (n == 3)
			set((get(17) & 7), 17);
		;
	}

	/**
	 * The four cases cover every value the two masked bits can take, so the final -1 is not
	 * reached.
	 */
	public int getHPfilter() {
		if ((get(17) & 24) == 24)
			return 0;
		if ((get(17) & 24) == 16)
			return 1;
		if ((get(17) & 24) == 8)
			return 2;
		if ((get(17) & 24) == 0)
			return 3;
		return -1;
	}

}
