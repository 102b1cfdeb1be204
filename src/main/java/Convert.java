/*
 * Command-line converter that parses a text patch file into a Library and writes it out with Java
 * serialization. main needs exactly two arguments, fills a new Library through ReadFromFile,
 * prints it and saves it. ReadFromFile keeps creating a Patch that readFromStream fills from 18
 * hex values, decoded by readInt, and then a name from readNameC. All of these readers share one
 * open stream, so each call consumes the next bytes of the current record in order.
 */
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
*
* Converts library files from .pat format to a .106 java object file. Called from the command
* line.
*
*/

public class Convert{


	public static void main(String[] arg){
	
		if (arg.length != 2)
			System.out.println("Correct use is java Convert [inputfile.pat] [outputfile.106]");

		else {		

			Library library = new Library();

			try{
				ReadFromFile(library, arg[0]);
			}
			catch (FileNotFoundException e1){
				System.out.println("Input File " + arg[0] + " not found.");
				// Returning here skips the save, so no output file is written for a missing input.
				return;
			}

			System.out.println("Library loaded and converted:");
			System.out.println(library.toString());

			try{
				save(library, arg[1]);
			}
			catch (IOException e){
				System.out.println("Could not save library to file");
			}
		}

	}	



	//----------------------------------------------------------------------------------------------------------
	public static void ReadFromFile(Library l, String fileName) throws FileNotFoundException {

		Patch p = null;

		try{

			FileInputStream fis = new FileInputStream(fileName);
	
			l.setName(fileName);

			try{
		
				while (true) {

					p = new Patch();
	
					// A record cut short is dropped, because the loop breaks before addPatch.
					if (readFromStream(p, fis) != 0)  {

					}
					else{
						break;
					}
	
					l.addPatch(p);
				} 
				fis.close();
			}
			catch (Exception e)	{
				// Other read errors end parsing; the patches added so far stay, and main still
				// prints and saves them.
				System.out.println(e.toString());
				return;
			}
			p = null;
		}
		catch (FileNotFoundException e) { throw e; }
  }	

	
	
	
//------------------------------------------------------------------------------------------------------------
public static int readFromStream(Patch p, FileInputStream str){

		int val;
		int i;

		for (i = 0; i < 18; i++){
	
			val = readInt(str);

			if (val != -1)
				p.set((byte) val, i);

			else return 0;
		}

		readNameC(str, p);

		return 1;
	}

//==================================================================================================================
//------------------------------------------------------------------------------------------------------------------
//------------------------------------------------------------------------------------------------------------------
//------------------------------------------------------------------------------------------------------------------
//==================================================================================================================


public static int readInt(FileInputStream str){

		int i = 0,j = 0;

		try {
			i = str.read();
			j = str.read();
			str.read();
		}
		catch (IOException e){System.out.print("");}
				
		// Each value is two characters plus a separator byte that is read and discarded. '0'-'9'
		// give 0-9, and higher codes give the code minus 55, so 'A' is 10 and 'F' is 15; "3F"
		// yields 3*16+15 = 63.
		if ((i == -1) | (j == -1)) return -1;
	
		else {
	
			if (i > 57) i = i - 63 + 8;
			else i = i - 48;

			if (j > 57) j = j - 63 + 8;
			else j = j - 48;

			return i * 16 + j;
		}

	}

//==================================================================================================================
public static void readNameC(FileInputStream str, Patch p){

		int i = 0;
		StringBuffer sb = new StringBuffer();

		try {
			// The name ends at a carriage return or end of input; the read that follows skips the
			// byte after the carriage return, so the next record starts at its first digit.
			while ( (i = str.read()) != '\r' && i != -1)
				sb.append((char) i);
			p.setName(sb.toString());
			str.read();
				
		} catch(IOException ioe){
			System.out.println("IO exception @ ReadNameC");
		}

	}


private static void save(Object object, String FileName) throws IOException {
	FileOutputStream f = new FileOutputStream(FileName);
	try {
		ObjectOutputStream s = new ObjectOutputStream(f);
		s.writeObject(object);
		s.close();
	}
	finally { f.close(); }
  }
	

//==================================================================================================================
}
