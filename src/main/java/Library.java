/*
 * Named, serializable collection of patches, kept sorted by Patch.compareTo in a Vector. addPatch
 * either replaces an entry that compares equal or inserts the patch before the first entry it
 * sorts below, and indexOf finds entries by the same comparison. Patches can also be bulk-loaded
 * from a file of 24-byte SysEx dumps.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.SysexMessage;

public class Library implements Serializable {
 
	private String name;
	/**
	 * Vector of Patch objects; getVector returns this same instance, which the librarian's list
	 * displays.
	 */
	private Vector v;
	
	public Library() {
		this.name="New Library";
		v = new Vector();
	}
	
	public Library( String n ) {
		this.name=n;
		v = new Vector();
	}
	
	public Vector getVector() {
		return v;
	}
	
	public int size() {
		return v.size();
	}
		
	public String getName() {
		return name;
	}
	
	public void setName(String s) {
		name=s;
	}
	
	/**
	 * For example, with entries A and C, adding B scans past A (B compares at or above it), stops
	 * at C and inserts at index 1.
	 */
	public void addPatch(Patch patch) {
		int i=0;
		// Patch bereits vorhanden? Wenn ja, ersetzen!
		if(indexOf(patch)!=-1) v.set(indexOf(patch),patch);
		else {
			// Über alle Elemente iterieren lange der Patch danach kommt
			for(i=0;i<size() && patch.compareTo(getPatch(i))>=0;i++);
			v.add(i,patch);
		}
	}
	
	public Patch getPatch(int i) {
		// An index at or above size gives null instead of an exception.
		if(i<size()) return ( (Patch) v.elementAt(i));
		else return null;
	}
	
	public Patch getPatch(String s) {
		for(int i=0;i<size();i++) {
			// Objects.equals lets a null name match a null argument; the first match in sorted
			// order wins.
			if(Objects.equals(getPatch( i ).getName(),s)) return getPatch( i );
		}
		return null;
	}
	
	/**
	 * Matches by compareTo rather than identity, so an equal copy finds the stored entry.
	 */
	public int indexOf(Patch patch) {
		for(int i=0;i<size();i++) {
			if(patch.compareTo(getPatch( i ))==0) return i;
		}
		return -1;
	}
	
	public void remove(int i) {
		v.remove(i);
		}
	
	public String toString() {
		StringBuffer a = new StringBuffer();
		a.append("\nLibrary: ");
		a.append(name);
		a.append("\n");
		for(int i=0;i<size();i++) {
			a.append(getPatch(i).toString());
			a.append("\n");
		}
		return a.toString();
	}

	public String info() {
		StringBuffer a = new StringBuffer();
		a.append("Library: "+name);
		a.append(" contains ");
		a.append(size());
		a.append(" patches");
		return a.toString();
	}
	
	public void importFromSysexFile(String filepath) throws IOException {
			// The path must end in ".syx"; the library is renamed only after every dump has been
			// read.
			if(!filepath.substring(filepath.length()-4,filepath.length()).equals(".syx"))
				throw new IOException("import failed: not a SysEx file");
			byte [] patch = new byte[24];
			FileInputStream in = new FileInputStream(filepath);
			// Each 24-byte patch dump becomes a patch, named from its bank/number byte.
			try {
				// The loop stops at the first read that returns fewer than 24 bytes, including end
				// of file, so a trailing partial dump is skipped.
				while(in.read(patch)==24) {
					Patch p = new Patch();
					p.fromMidiMessage(new SysexMessage(patch,24));
					addPatch(p);
				}
			}
			catch(InvalidMidiDataException e) {
				throw new IOException("import failed: "+e.getMessage());
			}
			finally {
				in.close();
			}
			name=filepath.substring(0,filepath.length()-4);
			}
	
	}
