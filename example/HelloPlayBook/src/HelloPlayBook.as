package
{
	import flash.display.Sprite;
	import flash.text.TextField;

	public class HelloPlayBook extends Sprite
	{
		public function HelloPlayBook()
		{
			var text:TextField = new TextField();
			text.text = "Hello, PlayBook";
			addChild(text);
		}
	}
}
