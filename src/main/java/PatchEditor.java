/*
 * Builds a two-row Swing editor of sliders, toggle buttons and switches for one synth patch. It
 * keeps a Patch object in step with those controls and, after each user change, sends the whole
 * patch as a MIDI message through core. stateChanged handles slider events and actionPerformed
 * handles button and switch events; both find the source by reference comparison, write the
 * matching Patch property and call core.sendMidiMessage. setPatch runs the other way: it loads a
 * Patch into the controls while isBeingUpdated is true, so the slider events it causes neither
 * edit nor send, then sends once. The constructor creates every control before attaching listeners
 * and calling setPatch, since both read these fields.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//----------------------------------------------------------------
// The Patch Editor
// Here are all the sound-creating elements that are present in the original hardware Juno
//----------------------------------------------------------------
public class PatchEditor extends JPanel implements ChangeListener,ActionListener
{

	//Reference to the main class
	Core core;

	//Reference to the active Patch
	Patch patch;

	//Used to show that the Patch is being updated, so that MIDI messages will not be sent
	boolean isBeingUpdated = false;

	// define all the used elements
	JSlider sliderLfoRate;
	JSlider sliderLFOdelay;
	JSlider sliderDCOLFO;
	JSlider sliderDCOPWM;
	JSlider slidersublevel;
	JSlider slidernoiselevel;
	JSlider sliderVCFcutoff;
	JSlider sliderresonance;
	JSlider sliderVCFENV;
	JSlider sliderVCFLFO;
	JSlider sliderVCFKYBD;
	JSlider sliderVCAlevel;
	JSlider sliderattack;
	JSlider sliderdecay;
	JSlider slidersustain;
	JSlider sliderrelease;
	JSlider sliderHPfilter;

	//16', 8', 4'
	JunoToggleButton range16;
	JunoToggleButton range8;
	JunoToggleButton range4;

	// Oscillators
	JToggleButton square;
	JToggleButton saw;

	JToggleButton chorusOFF;
	JToggleButton chorusI;
	JToggleButton chorusII;


	//Switches
	SwitchPanel pwmSource;
	SwitchPanel envMode;
	SwitchPanel vcaMode;

	int midiMessageCounter=0;

	/**
	 * A single border instance for the whole panel; setPatch and setPatchName rewrite its title,
	 * and the constructor installs it with setBorder.
	 */
	TitledBorder titledborder=new TitledBorder("");

	//----------------------------------------------------------------
	// Sets all elements in the group of elements to the indicated value
	//----------------------------------------------------------------
	public void setEnabled(boolean value){

		// Overrides JPanel.setEnabled without calling super, so only the listed controls change
		// state and the panel's own enabled flag is left as it was.
		sliderLfoRate.setEnabled(value);
		sliderLFOdelay.setEnabled(value);
		sliderDCOLFO.setEnabled(value);
		sliderDCOPWM.setEnabled(value);
		slidersublevel.setEnabled(value);
		slidernoiselevel.setEnabled(value);
		sliderVCFcutoff.setEnabled(value);
		sliderresonance.setEnabled(value);
		sliderVCFENV.setEnabled(value);
		sliderVCFLFO.setEnabled(value);
		sliderVCFKYBD.setEnabled(value);
		sliderVCAlevel.setEnabled(value);
		sliderattack.setEnabled(value);
		sliderdecay.setEnabled(value);
		slidersustain.setEnabled(value);
		sliderrelease.setEnabled(value);
		sliderHPfilter.setEnabled(value);

		range16.setEnabled(value);
		range8.setEnabled(value);
		range4.setEnabled(value);

		square.setEnabled(value);
		saw.setEnabled(value);

		chorusOFF.setEnabled(value);
		chorusI.setEnabled(value);
		chorusII.setEnabled(value);

		// SwitchPanel.setEnabled forwards to its inner toggle button only, so the switch labels
		// are not affected.
		pwmSource.setEnabled(value);
		envMode.setEnabled(value);
		vcaMode.setEnabled(value);

		pwmSource.setEnabled(value);
		envMode.setEnabled(value);
		vcaMode.setEnabled(value);

	}
	//----------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------
	public PatchEditor(Core core){

		// Assigned first because each JunoSlider constructor reads editor.core.midikeyboard, and
		// the key-listener calls further down read it too.
		this.core=core;

		setVisible(true);

		JPanel rightPanel=new JPanel();

		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));	//Vertical placement of all contained elements

		JPanel mainpanel1=new JPanel();
		mainpanel1.setOpaque(false); //Show background of the application

		//Panel is horizontal laid out
		mainpanel1.setLayout(new BoxLayout(mainpanel1,BoxLayout.X_AXIS));
		// Two 130-pixel rows plus the 2-pixel spacer fit inside the fixed 275-pixel height set at
		// the end of the constructor.
		mainpanel1.setPreferredSize(new Dimension(530,130));	//Set a fixed panel height


		JPanel mainpanel2=new JPanel();

		//Panel is horizontal laid out
		mainpanel2.setLayout(new BoxLayout(mainpanel2,BoxLayout.X_AXIS));
		mainpanel2.setPreferredSize(new Dimension(530,130));	//Set a fixed panel height
		mainpanel2.setOpaque(false);	//Show the background of the application


		// Add the two rows to the editor

		this.add(mainpanel1);
		this.add(mainpanel2);

		this.add(Box.createRigidArea(new Dimension(1,2)));

		//----------------------------------------------------------------
		// First line
		//----------------------------------------------------------------
		JPanel destination=mainpanel1;

		JPanel panel=new MainPanel("LFO");

		JPanel panellfoRate=new SubPanel("RATE");
		sliderLfoRate=new JunoSlider(this);
		panellfoRate.add(sliderLfoRate);
		JPanel panelLFOdelay=new SubPanel("DELAY");
		sliderLFOdelay=new JunoSlider(this);
		panelLFOdelay.add(sliderLFOdelay);

		panel.add(panellfoRate);
		panel.add(panelLFOdelay);

		destination.add(panel);
		destination.add(Box.createRigidArea(new Dimension(9,15))); //Seperate each box with some room

		//----------------------------------
		panel=new MainPanel("DCO");

		//RANGE panel

		JPanel panelrange=new SubPanel("RANGE");					// Panel
		JPanel helperpanel=new ButtonPanel();						// Panel for the 3 buttons and add helperpanel to panelrange
		range16=new JunoToggleButton ("osc16.gif","osc16Active.gif");
		range8=new JunoToggleButton ("osc8.gif","osc8Active.gif");
		range4=new JunoToggleButton ("osc4.gif","osc4Active.gif");


		helperpanel.add(range16);
		helperpanel.add(range8);
		helperpanel.add(range4);

		panelrange.add(helperpanel);


		panel.add(panelrange);
		panel.add(Box.createRigidArea(new Dimension(5,15)));

		//Buttongroup to make the buttons exclusive (you can push all of them, but only one will be selected)
		ButtonGroup buttongroup1 = new ButtonGroup();
		// The group keeps at most one range button selected; actionPerformed maps the clicked
		// button to 16, 8 or 4.
		buttongroup1.add(range16);
		buttongroup1.add(range8);
		buttongroup1.add(range4);

		//--------------------------------------------
		JPanel panelLFO=new SubPanel("LFO");
		sliderDCOLFO=new JunoSlider(this);
		panelLFO.add(sliderDCOLFO);

		panel.add(panelLFO);

		//--------------------------------------------
		JPanel panelPWM=new SubPanel("PWM");
		sliderDCOPWM=new JunoSlider(this);
		panelPWM.add(sliderDCOPWM);

		panel.add(panelPWM);

		//---------------------------------
		JPanel panelOSCSource=new SubPanel("");
		// Maps selected to MAN and unselected to LFO, both in setPatch and in actionPerformed, so
		// the lower label names the selected state.
		pwmSource=new SwitchPanel("LFO","MAN");
		panelOSCSource.add(pwmSource);

		panel.add(panelOSCSource);

		panel.add(Box.createRigidArea(new Dimension(5,15)));

		//---------------------------------
		JPanel panelOSC=new SubPanel("OSC");

		helperpanel=new ButtonPanel();
		// Pulse and saw are not grouped, so both, one or neither may be on; each maps to its own
		// boolean in the patch.
		square=new JunoToggleButton ("pulse.gif","pulseActive.gif");
		helperpanel.add(square);
		saw=new JunoToggleButton ("saw.gif","sawActive.gif");
		helperpanel.add(saw);

		panelOSC.add(helperpanel);
		panel.add(panelOSC);

		panel.add(Box.createRigidArea(new Dimension(5,15)));

		//---------------------------------
		JPanel panelSUB=new SubPanel("SUB");
		slidersublevel=new JunoSlider(this);
		panelSUB.add(slidersublevel);
		panel.add(panelSUB);

		//---------------------------------
		JPanel panelNOISE=new SubPanel("NOISE");
		slidernoiselevel=new JunoSlider(this);
		panelNOISE.add(slidernoiselevel);
		panel.add(panelNOISE);

		destination.add(panel);
		destination.add(Box.createRigidArea(new Dimension(9,15)));

		//----------------------------------
		panel=new MainPanel("HPF");

		JPanel panelHPF=new SubPanel("FREQ");
		sliderHPfilter=new JunoSlider(this);
		// A maximum of 3 gives values 0 to 3; these tick settings replace the 40/10 spacing from
		// JunoSlider, snapping to the minor tick of 1 keeps the knob on whole steps, and the major
		// ticks fall only at 0 and 3.
		sliderHPfilter.setMaximum(3);			//4 positions
		sliderHPfilter.setMinorTickSpacing(1);
		sliderHPfilter.setMajorTickSpacing(3);
		sliderHPfilter.setSnapToTicks(true);	//Snap to the above set ticks
		panelHPF.add(sliderHPfilter);
		panel.add(panelHPF);

		destination.add(panel);

		//----------------------------------------------------------------
		// Second line
		//----------------------------------------------------------------
		destination=mainpanel2;

		panel=new MainPanel("VCF");
		JPanel panelVCF=new SubPanel("FREQ");
		sliderVCFcutoff=new JunoSlider(this);
		panelVCF.add(sliderVCFcutoff);
		panel.add(panelVCF);

		//---------------------------------
		JPanel panelVCFRES=new SubPanel("RES");
		sliderresonance=new JunoSlider(this);
		panelVCFRES.add(sliderresonance);
		panel.add(panelVCFRES);

		//---------------------------------
		JPanel panelVCFADDSUB=new SubPanel("");
		// Maps selected to "-" and unselected to "+" in the patch.
		envMode=new SwitchPanel("ADD","SUB");
		panelVCFADDSUB.add(envMode);
		panel.add(panelVCFADDSUB);

		//---------------------------------
		JPanel panelVCFENV=new SubPanel("ENV");
		sliderVCFENV=new JunoSlider(this);
		panelVCFENV.add(sliderVCFENV);
		panel.add(panelVCFENV);

		//---------------------------------
		JPanel panelVCFLFO=new SubPanel("LFO");
		sliderVCFLFO=new JunoSlider(this);
		panelVCFLFO.add(sliderVCFLFO);
		panel.add(panelVCFLFO);

		//---------------------------------
		JPanel panelVCFKYBD=new SubPanel("KYBD");
		sliderVCFKYBD=new JunoSlider(this);
		panelVCFKYBD.add(sliderVCFKYBD);
		panel.add(panelVCFKYBD);

		destination.add(panel);



		panel = new MainPanel("VCA");

		//---------------------------------
		JPanel panelVCAMode=new SubPanel("");
		// Maps selected to "gate" and unselected to "ENV" in the patch.
		vcaMode=new SwitchPanel("ENV","GATE");
		panelVCAMode.add(vcaMode);
		panel.add(panelVCAMode);

		//---------------------------------
		JPanel panelVCALEVEL=new SubPanel("LEVEL");
		sliderVCAlevel=new JunoSlider(this);
		panelVCALEVEL.add(sliderVCAlevel);
		panel.add(panelVCALEVEL);

		destination.add(panel);


		//----------------------------------
		JPanel pn= new MainPanel("ENV");

		helperpanel= new SubPanel("A");
		pn.add(helperpanel);
		sliderattack=new JunoSlider(this);
		helperpanel.add(sliderattack);

		helperpanel= new SubPanel("D");
		pn.add(helperpanel);
		sliderdecay=new JunoSlider(this);
		helperpanel.add(sliderdecay);

		helperpanel= new SubPanel("S");
		pn.add(helperpanel);
		slidersustain=new JunoSlider(this);
		helperpanel.add(slidersustain);

		helperpanel= new SubPanel("R");
		pn.add(helperpanel);
		sliderrelease=new JunoSlider(this);
		helperpanel.add(sliderrelease);

		destination.add(pn);



		//----------------------------------
		pn = new MainPanel("CHO", true);

		// The two-argument SubPanel omits the 35-pixel spacer and the setOpaque(false) call of the
		// one-argument form; the 8-pixel rigid area adds a vertical gap between the title and the
		// buttons.
		helperpanel=new SubPanel("", true);
		helperpanel.add(Box.createRigidArea(new Dimension(1,8)));
		chorusOFF=new JunoToggleButton ("chorusOff.gif","chorusOffActive.gif");
		chorusI=new JunoToggleButton ("chorusI.gif","chorusIActive.gif");
		chorusII=new JunoToggleButton ("chorusII.gif","chorusIIActive.gif");
		helperpanel.add(chorusOFF);
		helperpanel.add(chorusI);
		helperpanel.add(chorusII);

		pn.add(helperpanel);

		destination.add(pn);

		//----------------------------------
		//Buttongroup
		ButtonGroup buttongroup2 = new ButtonGroup();
		buttongroup2.add(chorusOFF);
		buttongroup2.add(chorusI);
		buttongroup2.add(chorusII);

		//----------------------------------
		//The Change-Listeners

		//attach listener to the elements
		sliderLfoRate.addChangeListener(this);
		sliderLFOdelay.addChangeListener(this);
		sliderDCOLFO.addChangeListener(this);
		sliderDCOPWM.addChangeListener(this);
		slidersublevel.addChangeListener(this);
		slidernoiselevel.addChangeListener(this);

		sliderVCFcutoff.addChangeListener(this);
		sliderresonance.addChangeListener(this);
		sliderVCFENV.addChangeListener(this);
		sliderVCFLFO.addChangeListener(this);
		sliderVCFKYBD.addChangeListener(this);

		sliderVCAlevel.addChangeListener(this);
		sliderattack.addChangeListener(this);
		sliderdecay.addChangeListener(this);
		slidersustain.addChangeListener(this);
		sliderrelease.addChangeListener(this);

		sliderHPfilter.addChangeListener(this);

		//Action-Listeners for the 16,8,4 buttons, the oscillator and chorus buttons and all switches
		range16.addActionListener(this);
		range8.addActionListener(this);
		range4.addActionListener(this);

		square.addActionListener(this);
		saw.addActionListener(this);


		chorusOFF.addActionListener(this);
		chorusI.addActionListener(this);
		chorusII.addActionListener(this);

		pwmSource.addActionListener(this);
		envMode.addActionListener(this);
		vcaMode.addActionListener(this);

		//----------------------------------
		// Keyboard Listener
		range16.addKeyListener(core.midikeyboard);
		range8.addKeyListener(core.midikeyboard);
		range4.addKeyListener(core.midikeyboard);

		square.addKeyListener(core.midikeyboard);
		saw.addKeyListener(core.midikeyboard);

		chorusOFF.addKeyListener(core.midikeyboard);
		chorusI.addKeyListener(core.midikeyboard);
		chorusII.addKeyListener(core.midikeyboard);

		pwmSource.addKeyListener(core.midikeyboard);
		envMode.addKeyListener(core.midikeyboard);
		vcaMode.addKeyListener(core.midikeyboard);

		//----------------------------------
		//Borders and Size

		setPreferredSize(new Dimension(545,275));
		setMaximumSize(new Dimension(545,275));
		setMinimumSize(new Dimension(545,275));
		setBorder( titledborder );

		//----------------------------------
		//Create an active Patch and update the GUI
		patch=new Patch();

		setPatch(patch);

	};



	//----------------------------------------------------------------
	// Sets a Patch-Name, used for renaming
	//----------------------------------------------------------------
	public void setPatchName(String patchname){
		// Renames the editor's own Patch, the one setPatch created from its argument, so the
		// object passed to setPatch keeps its old name; no MIDI message is sent here.
		patch.setName(patchname);
		titledborder.setTitle("Active Patch: "+patchname);
		this.repaint();
	}

	//----------------------------------------------------------------
	// Sets the values of the patch to the GUI elements
	//----------------------------------------------------------------
	public void setPatch(Patch thepatch){

		// Later listener edits and sends go to this new object rather than to thepatch, while the
		// controls below are still filled from thepatch.
		patch=new Patch(thepatch);

		// Each slider setValue that changes a value fires stateChanged. With the flag set, those
		// events, up to 17 of them, neither edit the patch nor send MIDI, so loading a patch sends
		// one message instead of many.
		isBeingUpdated=true;	//indicate that the Patch is being updated

		// Set Title of the Patch-Rectangle
		titledborder.setTitle("Active Patch: "+thepatch.getName());
		this.repaint();

		// Next line
		sliderLfoRate.setValue(thepatch.getLFOrate());
		sliderLFOdelay.setValue(thepatch.getLFOdelay());
		sliderDCOLFO.setValue(thepatch.getDCOLFO());
		sliderDCOPWM.setValue(thepatch.getDCOPWM());
		slidersublevel.setValue(thepatch.getsublevel());
		slidernoiselevel.setValue(thepatch.getnoiselevel());
		sliderVCFcutoff.setValue(thepatch.getVCFcutoff());
		sliderresonance.setValue(thepatch.getresonance());
		sliderVCFENV.setValue(thepatch.getVCFENV());
		sliderVCFLFO.setValue(thepatch.getVCFLFO());
		sliderVCFKYBD.setValue(thepatch.getVCFKYBD());
		sliderVCAlevel.setValue(thepatch.getVCAlevel());
		sliderattack.setValue( thepatch.getattack() );
		sliderdecay.setValue( thepatch.getdecay() );
		slidersustain.setValue( thepatch.getsustain() );
		sliderrelease.setValue( thepatch.getrelease());
		sliderHPfilter.setValue( thepatch.getHPfilter());

		//Range button
		if (thepatch.getrange()==16) range16.setSelected(true);
		else range16.setSelected(false);

		if (thepatch.getrange()==8) range8.setSelected(true);
		else range8.setSelected(false);

		if (thepatch.getrange()==4) range4.setSelected(true);
		else range4.setSelected(false);

		square.setSelected( thepatch.getpulse() );
		saw.setSelected(thepatch.getsaw());

		if (thepatch.getchorus()==0) chorusOFF.setSelected(true);
		else chorusOFF.setSelected(false);

		if (thepatch.getchorus()==1) chorusI.setSelected(true);
		else chorusI.setSelected(false);

		if (thepatch.getchorus()==2) chorusII.setSelected(true);
		else chorusII.setSelected(false);

		// Switches
		pwmSource.setSelected(thepatch.getPWM()=="MAN");
		envMode.setSelected(thepatch.getENV()=="-");
		vcaMode.setSelected(thepatch.getVCA()=="gate");

		// Cleared before sending, so later user changes are handled again by the listeners.
		isBeingUpdated=false; //indicate end of Update


		//Send the patch to the unit if junoinput is not null and not in manual mode

		if ((core.junoinput !=null) && (core.junoinput.manualMode==false)	) {
			core.sendMidiMessage(this.patch.toMidiMessage());
		}

	}


	//----------------------------------------------------------------
	// The Action Listener
	// Get all single button and switch events
	//----------------------------------------------------------------
	public void actionPerformed(ActionEvent e){
		Object item=e.getSource();

		//If the Patch is not currently being updated
		if (!isBeingUpdated && (core.junoinput.manualMode==false)){

			//-------------------------
			//The 16,8,4 buttons
			if (item==range16) {
				// The button group has already updated the visuals; clicking the already selected
				// range button still fires and resends the same range.
				patch.setrange(16);
			};
			if (item==range8) {
				patch.setrange(8);
			};
			if (item==range4) {
				patch.setrange(4);
			};

			//Oscillator-buttons
			if (item==square) patch.setpulse(square.isSelected());
			if (item==saw) patch.setsaw(saw.isSelected());

			//Chorus buttons
			if (item==chorusOFF) patch.setchorus(0);
			if (item==chorusI) patch.setchorus(1);
			if (item==chorusII) patch.setchorus(2);

			//Switches
			if (item==pwmSource.button) {
				if (pwmSource.isSelected())
					patch.setPWM("MAN");
				else
					patch.setPWM("LFO");
			}

			if (item==envMode.button) {
				if (envMode.isSelected())
					patch.setENV("-");
				else
					patch.setENV("+");
			}

			if (item==vcaMode.button) {
				if (vcaMode.isSelected())
					patch.setVCA("gate");
				else
					patch.setVCA("ENV");
			}

			//Send the updated Patch
			core.sendMidiMessage(patch.toMidiMessage());
		}
	}

	//----------------------------------------------------------------
	// The State Changed Listener
	// Get all Slider movements
	//----------------------------------------------------------------

	public void stateChanged(javax.swing.event.ChangeEvent e){
		// A slider fires change events continuously while dragged, so each intermediate value is
		// stored and sent as a full patch message.
		Object item=e.getSource();

		if (!isBeingUpdated && (core.junoinput.manualMode==false)) {

			if (item==sliderLfoRate) patch.setLFOrate(sliderLfoRate.getValue());
			if (item==sliderLFOdelay) patch.setLFOdelay(sliderLFOdelay.getValue());
			if (item==sliderDCOLFO) patch.setDCOLFO(sliderDCOLFO.getValue());
			if (item==sliderDCOPWM) patch.setDCOPWM(sliderDCOPWM.getValue());

			if (item==slidernoiselevel) patch.setnoiselevel(slidernoiselevel.getValue());

			if (item==sliderVCFcutoff) patch.setVCFcutoff(sliderVCFcutoff.getValue());
			if (item==sliderresonance) patch.setresonance(sliderresonance.getValue());
			if (item==sliderVCFENV) patch.setVCFENV(sliderVCFENV.getValue());
			if (item==sliderVCFLFO) patch.setVCFLFO(sliderVCFLFO.getValue());
			if (item==sliderVCFKYBD) patch.setVCFKYBD(sliderVCFKYBD.getValue());

			if (item==sliderVCAlevel) patch.setVCAlevel(sliderVCAlevel.getValue());

			if (item==sliderattack) patch.setattack(sliderattack.getValue());
			if (item==sliderdecay) patch.setdecay(sliderdecay.getValue());
			if (item==slidersustain) patch.setsustain(slidersustain.getValue());
			if (item==sliderrelease) patch.setrelease(sliderrelease.getValue());

			if (item==slidersublevel) patch.setsublevel(slidersublevel.getValue());

			// HPF values run from 0 to 3 because of the slider limits set in the constructor.
			if (item==sliderHPfilter) patch.setHPfilter(sliderHPfilter.getValue());

			//Send the changed patch
			core.sendMidiMessage(patch.toMidiMessage());
		}


	}


	//------------------------------------------------------
	// Extend the normal Slider to improve the appearance
	//------------------------------------------------------
	static class JunoSlider extends JSlider {

		private final PatchEditor patchEditor;

		/**
		 * Vertical slider from 0 to 127, starting at 0; 127 is the top of a 7-bit MIDI data byte.
		 */
		public JunoSlider(PatchEditor editor) {
			super(SwingConstants.VERTICAL,0,127,0);
			this.patchEditor = editor;
			// Reads editor.core, so the editor's core field must be set before any JunoSlider is
			// built.
			this.addKeyListener(editor.core.midikeyboard);

			this.setMinimumSize(new Dimension(20,80));
			this.setMaximumSize(new Dimension(20,80));
			this.setPreferredSize(new Dimension(20,80));
			// Major ticks at 0, 40, 80 and 120 and minor ticks every 10; the HPF slider replaces
			// both settings.
			this.setMajorTickSpacing(40);
			this.setMinorTickSpacing(10);
			this.setPaintTicks(true);

		}

	}
}
