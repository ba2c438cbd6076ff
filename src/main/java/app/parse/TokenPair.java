package app.parse;

/**
 * Holds a key and value string with the ModelReader passed in as owner.
 */
final class TokenPair {

  final private ModelReader owner;
  String key, value;
  
  public TokenPair (ModelReader owner, String str1, String str2) {
    this.owner = owner;
    this.key = str1;
    this.value = str2;
  }
}
